/* The scheduler pages' helpers beside app.js: GET a JSON answer into a table, and add a task of a
 * type (userParameters: the text or object the job reads). */
function load(url, table) {
    return fetch(url, {credentials: 'same-origin'}).then(function (r) { return r.json(); })
        .then(function (answer) { if (table) { showTable(answer, table); } return answer; });
}

function addTask(jobType, jobDesc, userParameters) {
    return send('/app/scheduler/taskadd', {jobType: jobType, jobDesc: jobDesc, userParameters: userParameters},
        document.getElementById('result'));
}

function sendParams(url, params, table) {
    return fetch(url, {method: 'POST', headers: {'X-XSRF-TOKEN': csrfToken()}, body: params, credentials: 'same-origin'})
        .then(function (r) { return r.json(); }).then(function (answer) { showTable(answer, table); return answer; });
}
