/*
 * The NMS pages' helpers beside app.js: load a JSON answer (GET) into a table, and post a form
 * with its files (multipart) and the CSRF header.
 */
function load(url, table) {
    return fetch(url, {credentials: 'same-origin'})
        .then(function (response) { return response.text(); })
        .then(function (text) { if (table) { showTable(text, table); } return text; });
}

function sendFiles(url, form, table) {
    return fetch(url, {method: 'POST', headers: {'X-XSRF-TOKEN': csrfToken()}, body: new FormData(form), credentials: 'same-origin'})
        .then(function (response) { return response.text(); })
        .then(function (text) { if (table) { showTable(text, table); } return text; });
}

/* A JSON list of plain values (addresses, codes) as a one-column table. */
function loadValues(url, table) {
    return load(url).then(function (text) {
        showTable(JSON.parse(text).map(function (value) { return {value: value}; }), table);
    });
}
