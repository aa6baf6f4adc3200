/* The billing pages' helpers, beside app.js and acd.js (fillSelect, listValue): the lists as the
 * reports read them, the realtime/archive date check, paged answers, the print view and exports. */

/* The selected values as an SQL list: 'a','b' (empty: all). */
function quotedValue(select) {
    return Array.prototype.filter.call(select.options, function (o) { return o.selected; })
        .map(function (o) { return "'" + o.value + "'"; }).join(',');
}

/* Fills the selects that name a list (data-list, data-value, data-name) and, as the form is sent,
 * each select's hidden field (data-field) as the report reads it: data-quoted 'a','b', else -a-@-b-. */
function filterForm(form) {
    Array.prototype.forEach.call(form.querySelectorAll('select[data-list]'), function (select) {
        fillSelect(select.dataset.list, select, select.dataset.value, select.dataset.name);
    });
    form.addEventListener('submit', function () {
        Array.prototype.forEach.call(form.querySelectorAll('select[data-field]'), function (select) {
            form.elements[select.dataset.field].value = select.dataset.quoted ? quotedValue(select) : listValue(select);
        });
    });
}

/* Asks whether the dates are in the realtime (0), archived (1) or both (2) call tables and sets cdrmode. */
function checkBillingDates(form) {
    return post('/app/billing/checkcdrdate', {fromdate: form.fromdate.value, todate: form.todate.value}).then(function (answer) {
        form.cdrmode.value = answer.status;
        form.querySelector('.datecheck').textContent = answer.message;
    });
}

/* POSTs the parameters as a form; the JSON answer (or text). */
function post(url, params) {
    return fetch(url, {method: 'POST', body: new URLSearchParams(params), credentials: 'same-origin',
        headers: {'X-XSRF-TOKEN': csrfToken()}}).then(function (r) { return r.text(); })
        .then(function (text) { try { return JSON.parse(text); } catch (e) { return text; } });
}

/* GETs url with the form's fields: a paged answer [{total, rows, totalpulse, totalcost, totalbillsec}];
 * shows its rows without the hidden columns and keeps them for the print view. */
function showRows(form, url, table) {
    return fetch(url + '?' + new URLSearchParams(new FormData(form)), {credentials: 'same-origin'})
        .then(function (r) { return r.json(); }).then(function (answer) {
            var page = answer[0] || {rows: []}, hidden = (form.hiddenColumnsField ? form.hiddenColumnsField.value : '').split(',');
            form.rows = page.rows;
            if (form.totalcalls) {
                form.totalcalls.value = page.total;
                form.totalbillsec.value = page.totalbillsec || 0;
                form.totalpulse.value = page.totalpulse || 0;
                form.totalcallcost.value = page.totalcost || 0;
            }
            form.querySelector('.total').textContent = [page.total, page.totalbillsec, page.totalpulse, page.totalcost]
                .filter(function (v) { return v !== undefined; }).join(' / ');
            showTable(page.rows.map(function (row) {
                var shown = {};
                Object.keys(row).forEach(function (key) { if (hidden.indexOf(key) < 0) shown[key] = row[key]; });
                return shown;
            }), table);
        });
}

/* Sends the form's fields and extra ones to url as a plain form post (a file or page answers);
 * the fields named in decode go from -a-@-b- to 'a','b'. */
function exportTo(form, url, extra, decode) {
    var f = document.createElement('form');
    f.method = 'post';
    f.action = url;
    var add = function (name, value) {
        var input = f.appendChild(document.createElement('input'));
        input.type = 'hidden';
        input.name = name;
        input.value = value;
    };
    new FormData(form).forEach(function (value, name) {
        if (!(name in (extra || {}))) add(name, (decode || []).indexOf(name) >= 0 ? value.replace(/-/g, "'").replace(/@/g, ',') : value);
    });
    Object.keys(extra || {}).forEach(function (name) { add(name, extra[name]); });
    if (!f.elements._csrf) add('_csrf', csrfToken());
    document.body.appendChild(f);
    f.submit();
    f.remove();
}

/* extra with the exported columns (and their titles) that the column PDFs draw a cell for: another
 * column would add no cell and shift the rest of its row under the wrong headings. */
var PDF_COLUMNS = ['type', 'coral_rlucode', 'caller_id_number', 'caller_id_name', 'operator_a', 'operator_name', 'did_number', 'dod_number',
    'direction', 'initial_dest', 'destination_number', 'start_stamp', 'answer_stamp', 'end_stamp', 'billsec', 'status', 'call_type',
    'pulse', 'call_cost', 'featurecodename', 'servercode'];
function pdfColumns(form, extra) {
    var titles = form.visibleColumnsTitle.value.split(','), fields = [], kept = [];
    form.visibleColumnsField.value.split(',').forEach(function (field, i) {
        if (PDF_COLUMNS.indexOf(field) >= 0) { fields.push(field); kept.push(titles[i]); }
    });
    extra.visibleColumnsField = fields.join(',');
    extra.visibleColumnsTitle = kept.join(',');
    return extra;
}

/* The print view of rows (a JSON list) under a title. */
function printRows(form, rows, title, reportType) {
    exportTo(form, '/app/billing/printtopdf', {alldata: JSON.stringify(rows || []), _title: title, reportType: reportType});
}

/* The page's title (its h1): the report title of the other areas' exports. */
function reportTitle() {
    return document.querySelector('h1').textContent;
}

/* The call-centre report PDF: the form's filters under the names exportcallcenterpdf reads (its
 * lists agents, queue and campaign, encoded by encodeLists, as listagent, listqueue, listcampaign),
 * empty where the page has none. */
function callcenterPdf(form, reportType, extra) {
    var params = {listagent: '', listqueue: '', listcampaign: '', reporttitle: reportTitle(), reportType: reportType};
    ['fromdate', 'todate', 'abandoned', 'answered', 'search', 'sortname', 'sortorder', 'filter', 'realtimemode'].forEach(function (name) {
        if (!form.elements[name]) params[name] = '';
    });
    [['agents', 'listagent'], ['queue', 'listqueue'], ['campaign', 'listcampaign']].forEach(function (list) {
        if (form.elements[list[0]]) params[list[1]] = form.elements[list[0]].value;
    });
    exportTo(form, '/app/billing/exportcallcenterpdf', Object.assign(params, extra));
}
