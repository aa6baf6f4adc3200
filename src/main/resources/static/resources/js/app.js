/*
 * The pages' one script: encrypts the login fields as DataDecryptor decrypts them, sends a form to a
 * JSON endpoint with the CSRF header, and shows a JSON answer as a table.
 */

/* AES/ECB/PKCS7 with the first 16 bytes of SHA-1(secret) as the key; Base64 cipher text. */
function encryptField(text, secret) {
    var key = CryptoJS.lib.WordArray.create(CryptoJS.SHA1(secret).words.slice(0, 4), 16);
    return CryptoJS.AES.encrypt(text, key, {mode: CryptoJS.mode.ECB, padding: CryptoJS.pad.Pkcs7}).toString();
}

function encryptFields(form, secret, names) {
    names.forEach(function (name) {
        form.elements[name].value = encryptField(form.elements[name].value, secret);
    });
    return true;
}

function csrfToken() {
    var match = document.cookie.match(/(?:^|; )XSRF-TOKEN=([^;]*)/);
    return match ? decodeURIComponent(match[1]) : '';
}

/* POSTs body (a form's fields, or an object sent as JSON) to url and shows the answer in table. */
function send(url, body, table) {
    var headers = {'X-XSRF-TOKEN': csrfToken()};
    if (body instanceof HTMLFormElement) {
        body = new URLSearchParams(new FormData(body));
    } else {
        headers['Content-Type'] = 'application/json';
        body = JSON.stringify(body);
    }
    return fetch(url, {method: 'POST', headers: headers, body: body, credentials: 'same-origin'})
        .then(function (response) { return response.text(); })
        .then(function (text) {
            var answer;
            try { answer = JSON.parse(text); } catch (e) { answer = text; }
            if (table) { showTable(answer, table); }
            return answer;
        });
}

/* One row per object of a list (a string holding JSON is read first), one column per key. */
function showTable(answer, table) {
    if (typeof answer === 'string') {
        try { answer = JSON.parse(answer); } catch (e) { answer = {result: answer}; }
    }
    var rows = Array.isArray(answer) ? answer : [answer];
    var keys = [];
    rows.forEach(function (row) {
        Object.keys(Object(row)).forEach(function (key) { if (keys.indexOf(key) < 0) keys.push(key); });
    });
    table.innerHTML = '';
    var head = table.insertRow();
    keys.forEach(function (key) { head.appendChild(document.createElement('th')).textContent = key; });
    rows.forEach(function (row) {
        var line = table.insertRow();
        keys.forEach(function (key) {
            var value = Object(row)[key];
            line.insertCell().textContent = (value !== null && typeof value === 'object') ? JSON.stringify(value) : (value == null ? '' : value);
        });
    });
}

/* A paged answer [{total, rows}] (the complaint lists): the rows in table, the total as its caption. */
function showPage(answer, table) {
    showTable(answer[0].rows, table);
    table.createCaption().textContent = 'Total: ' + answer[0].total;
}
