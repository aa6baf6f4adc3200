/* The LDAP, SAIMS and agent form pages' helpers, beside app.js: show the answer of a GET, and post
 * a form with its file (multipart) with the CSRF header. */
function load(url, table) {
    return fetch(url, {credentials: 'same-origin'}).then(function (r) { return r.text(); }).then(function (text) {
        var answer;
        try { answer = JSON.parse(text || '[]'); } catch (e) { answer = text; }
        if (table) { showTable(answer, table); }
        return answer;
    });
}

function upload(url, form, table) {
    return fetch(url, {method: 'POST', headers: {'X-XSRF-TOKEN': csrfToken()}, body: new FormData(form), credentials: 'same-origin'})
        .then(function (r) { return r.text(); }).then(function (text) { showTable(text, table); });
}
