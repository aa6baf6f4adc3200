#!/usr/bin/env python3
"""Stand-in for the call server's real-time service (port 8989) that the systems pages read: the
extensions' states, the live channels, the callbacks and the RLU masters. It is not that service:
it answers from its own small data file (data.json beside it, or the file named by REALTIME_DATA),
in the JSON shapes the pages read, and drops a channel from its list when asked.

Usage: python3 stubs/realtime/server.py [port]   (default 8989, on 127.0.0.1)

  GET  /extension               the extensions
  GET  /channels                the live channels
  POST /dropChannel?callId=<id> drops the channel of that call id (404 when there is none)
  GET  /getAllCallBack          the callbacks
  GET  /getAllFailedCallBack    the callbacks that failed
  GET  /rluMaster               the RLU masters
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA_FILE = os.environ.get("REALTIME_DATA", os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
with open(DATA_FILE) as f:
    DATA = json.load(f)

LISTS = {"/extension": "extensions", "/channels": "channels", "/getAllCallBack": "callbacks",
         "/rluMaster": "rluMasters"}


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        path = urlsplit(self.path).path
        if path == "/getAllFailedCallBack":
            self.answer(200, [c for c in DATA["callbacks"] if c.get("expired")])
        elif path in LISTS:
            self.answer(200, DATA[LISTS[path]])
        else:
            self.answer(404, {"error": "not found"})

    def do_POST(self):
        url = urlsplit(self.path)
        if url.path != "/dropChannel":
            return self.answer(404, {"error": "not found"})
        call_id = parse_qs(url.query).get("callId", [""])[0]
        kept = [c for c in DATA["channels"] if c["channelKey"]["callId"] != call_id]
        found = len(kept) < len(DATA["channels"])
        DATA["channels"] = kept
        self.answer(200 if found else 404, {"dropped": call_id} if found else {"error": "no such call"})

    def log_message(self, fmt, *args):
        sys.stderr.write("realtime stand-in: " + fmt % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8989
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
