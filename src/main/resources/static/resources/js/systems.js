/* The systems pages' helpers beside app.js: GET a JSON answer into a table, post fields as form
 * parameters or a form with its files, a settings map as a form of inputs and back as the
 * [[name, value], ...] list the save endpoints read, and the crontab text in the form the server
 * decodes. */
function load(url, table) {
    return fetch(url, {credentials: 'same-origin'}).then(function (r) { return r.text(); })
        .then(function (text) { if (table) { showTable(text, table); } return text; });
}

function post(url, body, table) {
    return fetch(url, {method: 'POST', headers: {'X-XSRF-TOKEN': csrfToken()}, body: body, credentials: 'same-origin'})
        .then(function (r) { return r.text(); })
        .then(function (text) { if (table) { showTable(text, table); } return text; });
}

function sendParams(url, params, table) { return post(url, new URLSearchParams(params), table); }

function sendFiles(url, form, table) { return post(url, new FormData(form), table); }

/* One labelled input per key of the map (a JSON object), in form. */
function mapForm(answer, form) {
    var map = typeof answer === 'string' ? JSON.parse(answer) : answer;
    form.querySelectorAll('label').forEach(function (l) { l.remove(); });
    Object.keys(map).forEach(function (key) {
        var label = document.createElement('label');
        label.textContent = key + ' ';
        var input = label.appendChild(document.createElement('input'));
        input.name = key;
        input.value = map[key];
        form.insertBefore(label, form.lastElementChild).insertAdjacentHTML('afterend', '<br>');
    });
}

function pairs(form) {
    return JSON.stringify(Array.from(new FormData(form).entries()));
}

function cronText(text) {
    return text.replace(/\*/g, '!').replace(/"/g, '`').replace(/\(/g, 'AEIOU').replace(/\)/g, 'UOIEA')
        .replace(/\r?\n/g, '+');
}
