#!/usr/bin/env python3
"""Stand-in for the OpenNMS REST server that the NMS pages call (asset report, node graphs,
resource list) and for the alert-count URL. It is not OpenNMS: it answers those calls from its own
small data file (data.json beside it, or the file named by OPENNMS_DATA), with OpenNMS's JSON
shapes, and asks for the Basic auth that the application sends (OPENNMS_USER / OPENNMS_PASSWORD,
by default admin and the application's placeholder OPENNMS_PASSWORD).

Usage: python3 stubs/opennms/server.py [port]   (default 8980; serves http://127.0.0.1:<port>/opennms)

  GET /opennms/rest/nodes?limit=N                 {"node":[...]} (limit 0: all)
  GET /opennms/rest/nodes/<id>/ipinterfaces       {"ipInterface":[...]}
  GET /opennms/rest/graphs/<name>                 {"name":..., "columns":[...]}
  GET /opennms/rest/measurements/<resource>/<attribute>?start=<ms>&end=<ms>
                                                  the samples of that attribute between start and end
  GET /opennms/rest/resources/node[<id>]          the node's resources and their attributes
  GET /opennms/alertcount                         the number of current alarms (no auth)
"""
import base64
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

DATA_FILE = os.environ.get("OPENNMS_DATA", os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
CREDENTIALS = "Basic " + base64.b64encode(("%s:%s" % (os.environ.get("OPENNMS_USER", "admin"),
                                           os.environ.get("OPENNMS_PASSWORD", "OPENNMS_PASSWORD"))).encode()).decode()


def load():
    with open(DATA_FILE) as f:
        return json.load(f)


def measurements(data, resource, attribute, query):
    samples = data["samples"].get(resource, {}).get(attribute)
    if samples is None:
        return None
    start = int(query.get("start", ["0"])[0] or 0)
    end = int(query.get("end", [str(2 ** 62)])[0] or 2 ** 62)
    picked = [s for s in samples if start <= s[0] <= end]
    return {"start": start, "end": end, "timestamps": [s[0] for s in picked],
            "labels": [attribute], "columns": [{"values": [s[1] for s in picked]}]}


def resources(data, node_id):
    prefix = "node[%s]." % node_id
    children = [{"id": rid, "rrdGraphAttributes": {a: {"name": a} for a in attrs}}
                for rid, attrs in data["samples"].items() if rid.startswith(prefix)]
    return {"id": "node[%s]" % node_id, "children": {"resource": children}} if children else None


def answer(data, path, query):
    """The JSON answer for a REST path (below /opennms/rest), or None when there is nothing there."""
    nodes = {str(n["id"]): n for n in data["nodes"]}
    if path == "nodes":
        limit = int(query.get("limit", ["10"])[0])
        listed = data["nodes"] if limit == 0 else data["nodes"][:limit]
        return {"node": listed, "count": len(listed), "totalCount": len(data["nodes"])}
    m = re.fullmatch(r"nodes/(\d+)/ipinterfaces", path)
    if m:
        if m.group(1) not in nodes:
            return None
        interfaces = data["ipInterfaces"].get(m.group(1), [])
        return {"ipInterface": interfaces, "count": len(interfaces or [])}
    m = re.fullmatch(r"graphs/(.+)", path)
    if m:
        return data["graphs"].get(m.group(1))
    m = re.fullmatch(r"measurements/(.+)/([^/]+)", path)
    if m:
        return measurements(data, m.group(1), m.group(2), query)
    m = re.fullmatch(r"resources/node\[(\d+)\]", path)
    if m:
        return resources(data, m.group(1))
    return None


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type="application/json"):
        raw = body.encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        url = urlsplit(self.path)
        path = unquote(url.path)
        query = parse_qs(url.query)
        data = load()
        if path == "/opennms/alertcount":
            return self.send(200, str(len(data["alarms"])), "text/plain")
        if not path.startswith("/opennms/rest/"):
            return self.send(404, '{"error":"not found"}')
        if self.headers.get("Authorization") != CREDENTIALS:
            return self.send(401, '{"error":"unauthorized"}')
        body = answer(data, path[len("/opennms/rest/"):], query)
        if body is None:
            return self.send(404, '{"error":"not found"}')
        self.send(200, json.dumps(body))

    def log_message(self, fmt, *args):
        sys.stderr.write("opennms stand-in: " + (fmt % args) + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8980
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
