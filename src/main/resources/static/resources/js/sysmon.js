/* The systems status, module and media pages' helpers beside app.js: GET a JSON answer (into a
 * table), post a form with its files, and the node grids (a row per extension or agent, a column
 * per node: this one, 127.0.0.1, then the others the servers endpoint lists). */
function getJson(url, table) {
    return fetch(url, {credentials: 'same-origin'}).then(function (r) { return r.text(); })
        .then(function (text) {
            var answer;
            try { answer = JSON.parse(text); } catch (e) { answer = text; }
            if (table) { showTable(answer, table); }
            return answer;
        });
}

function upload(url, form, table) {
    return fetch(url, {method: 'POST', headers: {'X-XSRF-TOKEN': csrfToken()}, body: new FormData(form), credentials: 'same-origin'})
        .then(function (r) { return r.text(); }).then(function (text) { showTable(text, table); });
}

/* urls: servers, names (+ page number), status (+ name/node), count (optional); all POSTs. */
function nodeGrid(urls, page, table) {
    Promise.all([send(urls.servers, {}), send(urls.names + page, {})]).then(function (answers) {
        var nodes = ['127.0.0.1'].concat(answers[0].map(function (n) { return n.nodeip; }));
        table.innerHTML = '';
        var head = table.insertRow();
        ['Name'].concat(nodes).forEach(function (t) { head.appendChild(document.createElement('th')).textContent = t; });
        answers[1].forEach(function (row) {
            var name = Object.values(row)[0], line = table.insertRow();
            line.insertCell().textContent = name;
            nodes.forEach(function (node) {
                var cell = line.insertCell();
                send(urls.status + encodeURIComponent(name) + '/' + encodeURIComponent(node), {}).then(function (info) {
                    cell.textContent = info.data;
                    cell.title = info.message;
                });
            });
        });
        if (urls.count) {
            send(urls.count, {}).then(function (n) { table.createCaption().textContent = 'Total: ' + n; });
        }
    });
}
