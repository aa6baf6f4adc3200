/* The call-center pages' helpers, beside app.js and acd.js: the selects of the report forms filled
 * from the lists (data-list="url valueKey nameKey") and copied as -a-@-b- into the field they name
 * (data-into), the realtime/archive check that sets realtimemode, JSON endpoints that take their
 * values in the path, and GET answers. */
var cc = '/app/callcenter/';

function fillLists(form) {
    form.querySelectorAll('select[data-list]').forEach(function (select) {
        var list = select.dataset.list.split(' ');
        fillSelect(cc + list[0], select, list[1], list[2]);
    });
}

function encodeLists(form) {
    form.querySelectorAll('select[data-into]').forEach(function (select) {
        form.elements[select.dataset.into].value = listValue(select);
    });
    return form;
}

/* Sends the form (its lists encoded) to the call-center endpoint and shows the answer. */
function show(url, form, table) {
    return send(cc + url, encodeLists(form), table || document.getElementById('report'));
}

/* Whether the dates are in the realtime (0) or archive (1) data or both (2); sets realtimemode. */
function checkMode(form) {
    var body = new URLSearchParams({fromdate: form.fromdate.value, todate: form.todate.value});
    return fetch(cc + 'checkcdrdate_realtime_callcenter', {method: 'POST', body: body, credentials: 'same-origin',
        headers: {'X-XSRF-TOKEN': csrfToken()}}).then(function (r) { return r.json(); }).then(function (answer) {
        form.realtimemode.value = answer.status;
        form.querySelector('.datecheck').textContent = answer.message;
        return answer;
    });
}

/* url followed by the form's values of names, each a path segment. */
function pathUrl(url, form, names) {
    return cc + url + names.map(function (name) { return '/' + encodeURIComponent(form.elements[name].value); }).join('');
}

/* GETs url (with the form's fields as query) and shows the answer (the rows and total of a paged one). */
function getJson(url, form, table) {
    if (form) { url += (url.indexOf('?') < 0 ? '?' : '&') + new URLSearchParams(new FormData(encodeLists(form))); }
    return fetch(url, {credentials: 'same-origin'}).then(function (r) { return r.json(); }).then(function (answer) {
        var page = Array.isArray(answer) && answer.length === 1 && answer[0].rows ? answer[0] : null;
        var total = form && form.querySelector('.total');
        if (total) { total.textContent = page ? page.total : ''; }
        showTable(page ? page.rows : answer, table || document.getElementById('report'));
        return answer;
    });
}
