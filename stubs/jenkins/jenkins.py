#!/usr/bin/env python3
# Stand-in for the Jenkins server that ControllerAppJenkins reads (setting jenkins.url): a small
# HTTP server answering the two GETs jenkins-client makes, /api/json (the job list) and
# /job/<name>/api/json (one job), from the JOBS below. It does not check the login.
# Start: python3 stubs/jenkins/jenkins.py [port]   (default 8085, on 127.0.0.1)
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

# Build numbers; the answers give each build as {number, url}.
BUILDS = ("builds", "firstBuild", "lastBuild", "lastSuccessfulBuild", "lastFailedBuild")
JOBS = {
    "api-test1": {"description": "API tests of the call server", "buildable": True, "inQueue": False,
                  "nextBuildNumber": 3, "builds": [2, 1], "firstBuild": 1, "lastBuild": 2, "lastSuccessfulBuild": 2, "lastFailedBuild": 1},
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        base = "http://%s" % self.headers.get("Host", "127.0.0.1")
        parts = self.path.split("?")[0].strip("/").split("/")
        if parts == ["api", "json"]:
            body = {"jobs": [{"name": n, "url": "%s/job/%s/" % (base, n)} for n in JOBS]}
        elif len(parts) == 4 and parts[0] == "job" and parts[2:] == ["api", "json"] and parts[1] in JOBS:
            url = "%s/job/%s/" % (base, parts[1])
            build = lambda n: {"number": n, "url": "%s%d/" % (url, n)}
            body = dict(JOBS[parts[1]], name=parts[1], displayName=parts[1], url=url)
            body.update({k: list(map(build, v)) if k == "builds" else build(v) for k, v in JOBS[parts[1]].items() if k in BUILDS})
        else:
            self.send_error(404)
            return
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8085), Handler).serve_forever()
