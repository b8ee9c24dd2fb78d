#!/usr/bin/env python3
"""Stand-in for the app's backend API and for the OSRM route server, for local runs and tests.

It is not the real backend. It keeps drivers, profiles, trips, rides and positions in memory,
loaded at start from an optional JSON data file:
  {"config": {...AppConfig...},
   "drivers": {"<token>": {"me": {...Me...}, "trips": [...], "offers": [...], "active": [...], "recent": [...]}}}
Sign-in is a licence check and stays in force: /api/unlock refuses every code.
Routes are the straight line between the two points, split into steps.

    python3 stubs/server.py [--port 8787] [--data drivers.json]
"""
import argparse, json, threading, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from datetime import datetime, timezone

lock = threading.Lock()
data = {"config": {}, "drivers": {}}


def now():
    return datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000Z")


def route(path):
    # /route/v1/driving/lon,lat;lon,lat
    (lon1, lat1), (lon2, lat2) = [map(float, p.split(",")) for p in path.rsplit("/", 1)[1].split(";")]
    steps = 10
    coords = [[lon1 + (lon2 - lon1) * i / steps, lat1 + (lat2 - lat1) * i / steps] for i in range(steps + 1)]
    return {"code": "Ok", "routes": [{"geometry": {"type": "LineString", "coordinates": coords}}]}


def ride_action(d, a):
    rid, action = a.get("id", ""), a.get("action", "")
    if action == "clear":
        d["recent"] = []
        return {"ok": True}
    lists = {k: d.setdefault(k, []) for k in ("offers", "active", "recent")}
    where = next((k for k, rides in lists.items() for r in rides if r["id"] == rid), None)
    if where is None:
        return 404, {"error": "That ride is no longer available."}
    ride = next(r for r in lists[where] if r["id"] == rid)
    moves = {"accept": ("offers", "active", "accepted"), "decline": ("offers", None, "declined"),
             "arrived": ("active", "active", "arrived"), "complete": ("active", "recent", "completed"),
             "cancel": ("active", "recent", "cancelled"), "flag": (where, where, ride["status"])}
    if action not in moves or moves[action][0] != where:
        return 409, {"error": "That ride can't be changed that way now."}
    _, to, status = moves[action]
    if action == "complete":
        ride["riderPaid"] = a.get("payment", "cash")
    if action in ("cancel", "flag"):
        if not a.get("reason", "").strip():
            return 400, {"error": "Say what happened."}
        ride["notes"] = a["reason"]
        ride["flagged"] = ride.get("flagged", False) or action == "flag"
    ride["status"] = status
    lists[where].remove(ride)
    if to:
        lists[to].append(ride)
    return {"ok": True, "ride": ride}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def reply(self, status, body):
        raw = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def handle_any(self, method):
        path = self.path.split("?")[0]
        if path.startswith("/route/v1/driving/"):
            try:
                return self.reply(200, route(path))
            except ValueError:
                return self.reply(400, {"code": "InvalidQuery"})
        length = int(self.headers.get("Content-Length") or 0)
        body = json.loads(self.rfile.read(length) or b"{}")
        if (method, path) == ("POST", "/api/unlock"):
            return self.reply(403, {"error": "That code isn't valid. Ask for a new one."})
        token = (self.headers.get("Authorization") or "").removeprefix("Bearer ")
        with lock:
            d = data["drivers"].get(token)
            if d is None:
                return self.reply(401, {"error": "You're signed out. Enter your access code."})
            result = self.api(method, path, body, d)
        status, result = result if isinstance(result, tuple) else (200, result)
        self.reply(status, result)

    def api(self, method, path, body, d):
        me = d["me"]
        if (method, path) == ("GET", "/api/me"):
            return me
        if (method, path) == ("GET", "/api/config"):
            return data.get("config", {})
        if (method, path) == ("PUT", "/api/profile"):
            me["profile"] = body
            return body
        if (method, path) == ("GET", "/api/trips"):
            return {"trips": d.setdefault("trips", [])}
        if (method, path) == ("POST", "/api/trips"):
            trip = dict(body, id=uuid.uuid4().hex[:8])
            d.setdefault("trips", []).append(trip)
            return {"ok": True, "trip": trip}
        if method == "DELETE" and path.startswith("/api/trips/"):
            tid = path.rsplit("/", 1)[1]
            d["trips"] = [t for t in d.get("trips", []) if t.get("id") != tid]
            return {"ok": True}
        if (method, path) == ("GET", "/api/rides"):
            return {k: d.setdefault(k, []) for k in ("offers", "active", "recent")}
        if (method, path) == ("POST", "/api/rides"):
            return ride_action(d, body)
        if (method, path) == ("POST", "/api/location"):
            d["position"] = dict(body, at=now())
            return {"ok": True}
        return 404, {"error": "Not found."}

    def do_GET(self): self.handle_any("GET")
    def do_POST(self): self.handle_any("POST")
    def do_PUT(self): self.handle_any("PUT")
    def do_DELETE(self): self.handle_any("DELETE")


if __name__ == "__main__":
    ap = argparse.ArgumentParser()
    ap.add_argument("--port", type=int, default=8787)
    ap.add_argument("--data")
    args = ap.parse_args()
    if args.data:
        with open(args.data) as f:
            data.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"stand-in backend on http://127.0.0.1:{args.port}", flush=True)
    server.serve_forever()
