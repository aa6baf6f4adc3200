/* The ACD pages' helpers, beside app.js: lists for the selects, the -x-@-y- list encoding the
 * reports read, the realtime/archive date check, and paged answers ([{total, rows}]). */

/* Fills select with the JSON list at url (GET): value from valueKey, text "value name". */
function fillSelect(url, select, valueKey, nameKey) {
    return fetch(url, {credentials: 'same-origin'}).then(function (r) { return r.json(); }).then(function (list) {
        (list || []).forEach(function (row) {
            select.add(new Option(row[valueKey] + (nameKey && row[nameKey] ? ' ' + row[nameKey] : ''), row[valueKey]));
        });
    });
}

/* The selected values as the reports read a list: -a-@-b- (empty: all). */
function listValue(select) {
    return Array.prototype.filter.call(select.options, function (o) { return o.selected; })
        .map(function (o) { return '-' + o.value + '-'; }).join('@');
}

/* Asks whether the dates are in the realtime (0), archived (1) or both (2) call tables and sets cdrmode. */
function checkDates(form) {
    var body = new URLSearchParams({fromdate: form.fromdate.value, todate: form.todate.value});
    return fetch('/app/acd/checkcdrdate_realtime', {method: 'POST', body: body, credentials: 'same-origin',
        headers: {'X-XSRF-TOKEN': csrfToken()}}).then(function (r) { return r.json(); }).then(function (answer) {
        form.cdrmode.value = answer.status;
        form.querySelector('.datecheck').textContent = answer.message;
        return answer;
    });
}

/* Sends form to url and shows the rows of a paged answer, with its total. */
function sendPaged(url, form, table) {
    return send(url, form).then(function (answer) {
        var page = Array.isArray(answer) ? answer[0] : answer;
        form.querySelector('.total').textContent = page && page.total !== undefined ? page.total : '';
        showTable(page && page.rows ? page.rows : answer, table);
    });
}
