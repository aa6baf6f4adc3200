#!/usr/bin/env python3
"""Stand-in for a node's MD5 validation API (port 8060), which the MD5 Validation page calls with
HTTP Basic credentials: POST /api/apimd5validation. It is not that API: it reads the switch's user
directory of this machine (DIRECTORY, default /usr/local/freeswitch/conf/directory/default) and
answers one line per user file, saying whether its password is kept as an MD5 (a1-hash) digest,
as a plain password that looks like an MD5 digest, or as plain text. A request
without Basic credentials gets 401; any other path 404.

Usage: python3 stubs/md5api/server.py [port]   (default 8060, on 127.0.0.1)
"""
import os
import re
import sys
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DIRECTORY = os.environ.get("DIRECTORY", "/usr/local/freeswitch/conf/directory/default")


def report():
    lines = []
    for name in sorted(os.listdir(DIRECTORY)) if os.path.isdir(DIRECTORY) else []:
        if not name.endswith(".xml"):
            continue
        params = {p.get("name"): p.get("value", "") for p in ET.parse(os.path.join(DIRECTORY, name)).iter("param")}
        if "a1-hash" in params:
            state = "md5 (a1-hash)"
        elif "password" in params:
            state = "plain, an md5 digest" if re.fullmatch(r"[0-9a-f]{32}", params["password"]) else "plain text"
        else:
            state = "no password"
        lines.append("%s: %s" % (name[:-4], state))
    return "\n".join(lines) + "\n"


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path.split("?")[0] != "/api/apimd5validation":
            self.send_error(404)
        elif not self.headers.get("Authorization", "").startswith("Basic "):
            self.send_error(401)
        else:
            body = report().encode()
            self.send_response(200)
            self.send_header("Content-Type", "text/plain")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8060), Handler).serve_forever()
