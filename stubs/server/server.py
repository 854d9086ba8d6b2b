#!/usr/bin/env python3
# Stand-in for the GoldStar Connect app's backends, written for this project (standard library only):
# its own REST backend (NSpire API with invitations, identity token service, trip service,
# enterprise subscriptions, automotive dealer profile / VIN info, platform VIN decoder) and the
# outside web services it calls (GalriVo repair-shop API, NHTSA recalls and vPIC, Precisely
# Spectrum PSAP lookup, Google geocoding and directions). State lives in memory, seeded from
# data.json; every answer is computed from the request and that state. See README.md.
#
#   python3 stubs/server/server.py [--port N] [--data FILE]
#
# The first stdout line is exactly "STUB SERVER http://127.0.0.1:PORT".

import argparse
import base64
import calendar
import hashlib
import hmac
import json
import math
import os
import re
import secrets
import sys
import threading
import time
import uuid
from datetime import date, datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
UTC = timezone.utc
DAYS = ["Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"]
EVENT_TYPES = ["IGN_ON", "IGN_OFF", "EXT_PWR_LOW", "SPEED", "GEO_ENTER", "GEO_EXIT", "MOVE_START", "MOVE_STOP", "MOVE_PER"]
STATE_NAMES = {"CA": "California"}

class ApiError(Exception):
    def __init__(self, status, message, style="nspire"):
        super().__init__(message)
        self.status, self.message, self.style = status, message, style

# ---------------------------------------------------------------- helpers

def now_utc():
    return datetime.now(UTC)

def fmt_ts(dt):
    """The backend's timestamp form: yyyy-MM-dd'T'HH:mm:ss.SSS+0000 (UTC)."""
    dt = dt.astimezone(UTC)
    return dt.strftime("%Y-%m-%dT%H:%M:%S.") + "%03d+0000" % (dt.microsecond // 1000)

def parse_ts(s):
    """Parses the app's timestamps (+0000, +00:00, Z, a '+' decoded as a space, or a bare date)."""
    if s is None or str(s).strip() in ("", "null"):
        return None
    s = str(s).strip()
    s = re.sub(r" (\d{2}:?\d{2})$", r"+\1", s)
    s = re.sub(r"Z$", "+00:00", s)
    s = re.sub(r"([+-]\d{2})(\d{2})$", r"\1:\2", s)
    try:
        dt = datetime.fromisoformat(s)
    except ValueError:
        raise ApiError(400, "Invalid date: " + s)
    return dt if dt.tzinfo else dt.replace(tzinfo=UTC)

def haversine(lat1, lng1, lat2, lng2):
    r = 6371008.8
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lng2 - lng1)
    h = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * r * math.asin(math.sqrt(h))

def encode_polyline(points):
    """Google's encoded polyline algorithm (precision 1e5)."""
    out, plat, plng = [], 0, 0
    for lat, lng in points:
        ilat, ilng = int(round(lat * 1e5)), int(round(lng * 1e5))
        for delta in (ilat - plat, ilng - plng):
            v = ~(delta << 1) if delta < 0 else delta << 1
            while v >= 0x20:
                out.append(chr((0x20 | (v & 0x1F)) + 63))
                v >>= 5
            out.append(chr(v + 63))
        plat, plng = ilat, ilng
    return "".join(out)

def b64url(raw):
    return base64.urlsafe_b64encode(raw).rstrip(b"=").decode()

def digits(s):
    return re.sub(r"\D", "", s or "")[-10:]

def q1(query, name, default=None):
    vals = query.get(name)
    return vals[0] if vals else default

def to_int(value, default, name):
    if value in (None, ""):
        return default
    try:
        return int(float(value))
    except ValueError:
        raise ApiError(400, "Invalid %s: %s" % (name, value))

def latlng(obj):
    """A lat/lng object; the latitude/longitude twins let Gson fill com.google.android.gms LatLng."""
    return {"lat": round(obj[0], 6), "lng": round(obj[1], 6), "latitude": round(obj[0], 6), "longitude": round(obj[1], 6)}

# ---------------------------------------------------------------- state

class State:
    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            d = json.load(f)
        self.lock = threading.RLock()
        self.secret = secrets.token_bytes(32)
        self.settings = d.get("settings", {})
        self.ns = self.settings.get("namespace", "vehicleFinance.GoldStarConnect")
        self.places = d["places"]
        self.place_by_id = {p["id"]: p for p in self.places}
        self.accounts = {a["id"]: a for a in d["accounts"]}
        self.users = {u["id"]: u for u in d["users"]}
        self.assets = {a["id"]: a for a in d["assets"]}
        self.geofences = d["geofences"]
        self.prefs = [dict(p, namespace=p.get("namespace", self.ns)) for p in d["preferences"]]
        self.ssas = d["ssas"]
        self.dealers = {x["dealershipId"]: x for x in d["dealers"]}
        self.subscriptions = d["subscriptions"]
        self.vin_patterns, self.wmi, self.catalog = d["vinPatterns"], d["wmi"], d["vehicleCatalog"]
        self.recalls, self.psaps, self.postcodes = d["recalls"], d["psaps"], d["postcodes"]
        self.galrivo = d["galrivo"]
        self.commands, self.appointments, self.acceptances = {}, [], []
        self.counter = 100
        self.anchor = self._anchor(d["trips"], d["events"])
        self.events = sorted((self._event(e) for e in d["events"]), key=lambda e: e["_t"])
        self.trips = sorted((self._trip(t) for t in d["trips"]), key=lambda t: t["_t"])
        for a in self.assets.values():
            self._settle_asset(a)
        self.invitations = {}
        for inv in d["invitations"]:
            inv = dict(inv)
            inv["expires"] = now_utc() + timedelta(days=inv.pop("expiresInDays", 30))
            if inv["scenario"] == "SIGN_UP" and not inv.get("accessCode"):
                inv["accessCode"] = self.assets[inv["assetId"]]["vin"][-6:]
            self.invitations[inv["id"]] = inv

    def next_id(self, prefix=""):
        self.counter += 1
        return "%s%d" % (prefix, self.counter)

    # Seeded times are (day, HH:MM:SS) relative to an anchor date: today (UTC) if every day-0 time
    # is already past, else yesterday, so the week of history always lies in the past.
    def _anchor(self, trips, events):
        times = [t["end"] for t in trips if t["day"] == 0] + [e["time"] for e in events if e["day"] == 0]
        today = now_utc().date()
        latest = max(times, default="00:00:00")
        return today - timedelta(days=1) if now_utc().strftime("%H:%M:%S") < latest else today

    def at(self, day, hms):
        h, m, s = (int(x) for x in (hms.split(":") + ["0"])[:3])
        return datetime(self.anchor.year, self.anchor.month, self.anchor.day, h, m, s, tzinfo=UTC) + timedelta(days=day)

    def nearest_place(self, lat, lng):
        best = min(self.places, key=lambda p: haversine(lat, lng, p["lat"], p["lng"]))
        return best, haversine(lat, lng, best["lat"], best["lng"])

    def address_at(self, lat, lng, place_id=None):
        p = self.place_by_id.get(place_id) if place_id else None
        dist = 0
        if p is None:
            p, dist = self.nearest_place(lat, lng)
        if dist > 30000:
            return {}
        addr = {"city": p["city"], "stateOrProvince": p["state"], "postalCode": p["postalCode"]}
        if dist <= 250:
            addr = {"line1": p["line1"], **addr}
        return addr

    def location(self, lat, lng, place_id=None):
        return {"lat": lat, "lng": lng, "address": self.address_at(lat, lng, place_id)}

    def _event(self, e):
        t = self.at(e["day"], e["time"])
        ev = {"id": e["id"], "location": self.location(e["lat"], e["lng"], e.get("place")), "type": e["type"],
              "date": fmt_ts(t), "batteryVoltage": float(e.get("battery", self.assets[e["assetId"]]["batteryVoltage"])),
              "speed": str(e.get("speed", "0")), "odometer": float(e.get("odometer", 0.0))}
        if e.get("geofenceId"):
            g = next((g for g in self.geofences if g["id"] == e["geofenceId"]), None)
            ev["eventData"] = {"geofenceId": e["geofenceId"], "geofenceName": g["name"] if g else e.get("geofenceName", "")}
        return dict(ev, _t=t, _asset=e["assetId"])

    def _trip(self, t):
        a, b = self.place_by_id[t["from"]], self.place_by_id[t["to"]]
        start, end = self.at(t["day"], t["start"]), self.at(t["day"], t["end"])
        if end < start:
            end += timedelta(days=1)
        return {"id": t["id"], "_asset": t["assetId"], "_t": start, "_end": end, "startLat": a["lat"], "startLng": a["lng"],
                "endLat": b["lat"], "endLng": b["lng"], "numStops": t.get("numStops", 0),
                "startAddress": self.address_at(a["lat"], a["lng"], a["id"]), "endAddress": self.address_at(b["lat"], b["lng"], b["id"])}

    def _settle_asset(self, a):
        """Last location, odometer and report time follow the asset's latest past event."""
        evs = [e for e in self.events if e["_asset"] == a["id"] and e["_t"] <= now_utc()]
        if evs:
            last = evs[-1]
            a["lastLocation"] = last["location"]
            a["odometer"] = "%.1f" % last["odometer"]
            a["locationLastReported"] = last["date"]
            a["speed"] = last["speed"]
            a["status"] = "MOVING" if last["type"] in ("MOVE_START", "MOVE_PER") else "PARKED"
        else:
            ll = a.get("lastLocation") or {}
            p = self.place_by_id.get(ll.get("place"), self.places[0])
            a["lastLocation"] = self.location(p["lat"], p["lng"], p["id"])
            a.setdefault("locationLastReported", fmt_ts(now_utc()))
            a.setdefault("status", "PARKED")
        a.setdefault("lastUpdated", a["locationLastReported"])

    # ------------------------------------------------ auth

    def make_token(self, user):
        life = int(self.settings.get("tokenLifetimeSeconds", 3600))
        iat = int(time.time())
        header = b64url(b'{"alg":"HS256","typ":"JWT"}')
        # The app decodes the payload with android.util.Base64 (default alphabet), so it must be
        # the same text in both alphabets and unpadded: the claims avoid the letters that can
        # produce '+' or '/', and the jti length makes the JSON a multiple of 3 bytes.
        for n in range(6, 60):
            claims = {"sub": user["id"], "ns:u": user["globalId"], "acc": user["accountId"], "iss": "stub",
                      "iat": iat, "exp": iat + life, "jti": secrets.token_hex(n)[:n]}
            raw = json.dumps(claims, separators=(",", ":")).encode()
            std = base64.b64encode(raw).decode()
            if len(raw) % 3 == 0 and "+" not in std and "/" not in std:
                break
        payload = b64url(raw)
        sig = b64url(hmac.new(self.secret, (header + "." + payload).encode(), hashlib.sha256).digest())
        return header + "." + payload + "." + sig

    def user_for_token(self, token):
        parts = (token or "").strip().split(".")
        if len(parts) != 3:
            return None
        good = b64url(hmac.new(self.secret, (parts[0] + "." + parts[1]).encode(), hashlib.sha256).digest())
        if not hmac.compare_digest(good, parts[2]):
            return None
        try:
            claims = json.loads(base64.urlsafe_b64decode(parts[1] + "=" * (-len(parts[1]) % 4)))
        except ValueError:
            return None
        if claims.get("exp", 0) <= time.time():
            return None
        return self.users.get(claims.get("sub"))

    def check_password(self, login, password):
        login = (login or "").strip().lower()
        for u in self.users.values():
            if login in (u["username"].lower(), (u.get("email") or "").lower()) and u["password"] == password:
                return u
        return None

    # ------------------------------------------------ lookups

    def user_assets(self, user):
        return [a for a in self.assets.values() if a["accountId"] == user["accountId"]]

    def own_asset(self, user, asset_id):
        a = self.assets.get(asset_id)
        if a is None or a["accountId"] != user["accountId"]:
            raise ApiError(404, "Asset %s not found" % asset_id)
        return a

    def asset_by_vin_or_id(self, user, key):
        for a in self.user_assets(user):
            if key in (a["id"], a["vin"], a.get("enterpriseId")):
                return a
        raise ApiError(404, "Asset %s not found" % key)

    def asset_json(self, a):
        keys = ["name", "year", "make", "model", "vin", "id", "description", "batteryVoltage", "initialOdometer", "odometer",
                "dateCreated", "lastUpdated", "locationLastReported", "speed", "status", "lastLocation", "attributes"]
        out = {k: a.get(k) for k in keys if a.get(k) is not None}
        addr = a["lastLocation"].get("address") or {}
        out["address"] = ", ".join(x for x in (addr.get("line1"), addr.get("city"),
                                               (addr.get("stateOrProvince", "") + " " + addr.get("postalCode", "")).strip()) if x)
        out["geozoneId"] = next((g["id"] for g in self.geofences if g["assetId"] == a["id"]
                                 and in_rect(g, a["lastLocation"]["lat"], a["lastLocation"]["lng"])), None)
        out["isSelected"] = False
        return out

    def decode_vin(self, vin):
        vin = (vin or "").strip().upper()
        if not re.fullmatch(r"[A-HJ-NPR-Z0-9]{17}", vin):
            raise ApiError(400, "Invalid VIN: %r" % vin)
        for a in self.assets.values():
            if a["vin"] == vin:
                return {"vin": vin, "make": a["make"], "model": a["model"], "year": int(a["year"]), "asset": a}
        pat = next((p for p in self.vin_patterns if vin.startswith(p["prefix"])), None)
        make = pat["make"] if pat else self.wmi.get(vin[:3])
        if not make:
            raise ApiError(404, "No manufacturer known for WMI " + vin[:3])
        codes = "ABCDEFGHJKLMNPRSTVWXY123456789"
        year = (2010 if vin[6].isalpha() else 1980) + codes.index(vin[9]) if vin[9] in codes else 0
        return {"vin": vin, "make": make, "model": pat["model"] if pat else "", "year": year, "asset": None}

    def catalog_for(self, make, model):
        return next((c for c in self.catalog if c["make"].lower() == make.lower() and c["model"].lower() == model.lower()), None)

def in_rect(g, lat, lng):
    s = g.get("shape") or {}
    try:
        a, b = s["point1"], s["point2"]
        return min(a["lat"], b["lat"]) <= lat <= max(a["lat"], b["lat"]) and min(a["lng"], b["lng"]) <= lng <= max(a["lng"], b["lng"])
    except (KeyError, TypeError):
        return False

# ---------------------------------------------------------------- request context

class Req:
    def __init__(self, handler, method, path, query, body, groups):
        self.h, self.method, self.path, self.query, self.body, self.g = handler, method, path, query, body, groups
        self.headers = handler.headers
        self.user = None

    @property
    def base(self):
        return "http://" + (self.headers.get("Host") or "127.0.0.1")

    def json_body(self):
        if not self.body:
            raise ApiError(400, "A JSON body is required")
        try:
            obj = json.loads(self.body)
        except ValueError:
            raise ApiError(400, "The body is not valid JSON")
        if not isinstance(obj, dict):
            raise ApiError(400, "The body must be a JSON object")
        return obj

    def basic(self):
        value = (self.headers.get("Authorization") or "").strip()
        if value.lower().startswith("basic "):
            value = value[6:].strip()
        try:
            text = base64.b64decode(value + "=" * (-len(value) % 4), validate=True).decode()
        except (ValueError, UnicodeDecodeError):
            return None
        return tuple(text.split(":", 1)) if ":" in text else None

def require_user(req):
    tokens = req.headers.get_all("X-Nspire-UserToken") or []
    auth = req.headers.get("Authorization") or ""
    if auth.lower().startswith("bearer "):
        tokens.append(auth[7:])
    for t in tokens:
        for piece in t.split(","):
            piece = piece.strip()
            if piece.lower().startswith("bearer "):
                piece = piece[7:]
            u = S.user_for_token(piece)
            if u:
                req.user = u
                return u
    raise ApiError(401, "Missing, invalid or expired user token")

def page(items, query, default_limit=100):
    offset = max(0, to_int(q1(query, "offset"), 0, "offset"))
    limit = max(0, to_int(q1(query, "limit"), default_limit, "limit"))
    chunk = items[offset:offset + limit]
    return {"content": chunk, "count": len(chunk), "total": len(items)}

def strip_private(obj):
    return {k: v for k, v in obj.items() if not k.startswith("_")}

# ---------------------------------------------------------------- NSpire API (apiBaseUrl)

def h_assets(req):
    return 200, page([S.asset_json(a) for a in S.user_assets(req.user)], req.query, 100)

def h_asset_get(req):
    return 200, S.asset_json(S.own_asset(req.user, req.g[0]))

def h_asset_put(req):
    a = S.own_asset(req.user, req.g[0])
    body = req.json_body()
    if body.get("vin") and body["vin"].upper() != a["vin"]:
        raise ApiError(409, "The VIN of an asset cannot be changed")
    for k in ("name", "year", "make", "model", "odometer"):
        if body.get(k) not in (None, ""):
            a[k] = str(body[k])
    if isinstance(body.get("attributes"), dict):
        a["attributes"] = {**(a.get("attributes") or {}), **{k: v for k, v in body["attributes"].items() if v is not None}}
    a["lastUpdated"] = fmt_ts(now_utc())
    return 200, S.asset_json(a)

def h_events(req):
    a = S.own_asset(req.user, req.g[0])
    start, end = parse_ts(q1(req.query, "startDate")), parse_ts(q1(req.query, "endDate"))
    types = {t.strip().upper() for v in req.query.get("type", []) for t in v.split(",") if t.strip()}
    now = now_utc()
    # Newest first, as the app reads them.
    items = [strip_private(e) for e in sorted(S.events, key=lambda e: e["_t"], reverse=True)
             if e["_asset"] == a["id"] and e["_t"] <= now
             and (start is None or e["_t"] >= start) and (end is None or e["_t"] <= end)
             and (not types or e["type"] in types)]
    return 200, page(items, req.query, 100)

def trips_for(req, key):
    if not key:
        raise ApiError(400, "assetId is required")
    a = S.asset_by_vin_or_id(req.user, key)
    start, end = parse_ts(q1(req.query, "startDate")), parse_ts(q1(req.query, "endDate"))
    now = now_utc()
    items = []
    for t in S.trips:
        if t["_asset"] != a["id"] or t["_t"] > now or (end and t["_t"] > end) or (start and t["_end"] < start):
            continue
        ended = t["_end"] <= now
        items.append({**strip_private(t), "assetId": key, "startDate": fmt_ts(t["_t"]),
                      "endDate": fmt_ts(t["_end"]) if ended else None, "ended": ended,
                      "tripStatus": "STOPPED" if ended else "MOVING"})
    return page(items, req.query, 100)

def h_trips(req):
    return 200, trips_for(req, q1(req.query, "assetId", ""))

def fence_json(g):
    return {k: g.get(k) for k in ("id", "name", "shape", "addressLine1", "addressLine2")}

def valid_fence(body):
    shape = body.get("shape")
    if not isinstance(shape, dict):
        raise ApiError(400, "shape is required")
    if str(shape.get("type") or "RECTANGLE").upper() == "RECTANGLE":
        for p in ("point1", "point2"):
            pt = shape.get(p) or {}
            if not all(isinstance(pt.get(c), (int, float)) for c in ("lat", "lng")):
                raise ApiError(400, "shape.%s needs numeric lat and lng" % p)
    return {"name": body.get("name") or "Geofence", "shape": {"type": shape.get("type") or "RECTANGLE", **shape},
            "addressLine1": body.get("addressLine1"), "addressLine2": body.get("addressLine2")}

def find_fence(asset_id, fence_id):
    g = next((g for g in S.geofences if g["assetId"] == asset_id and g["id"] == fence_id), None)
    if g is None:
        raise ApiError(404, "Geofence %s not found" % fence_id)
    return g

def h_fences(req):
    a = S.own_asset(req.user, req.g[0])
    items = [fence_json(g) for g in S.geofences if g["assetId"] == a["id"]]
    return 200, {"count": len(items), "total": len(items), "content": items}

def h_fence_create(req):
    a = S.own_asset(req.user, req.g[0])
    g = dict(valid_fence(req.json_body()), id=S.next_id("gf-"), assetId=a["id"])
    S.geofences.append(g)
    return 201, fence_json(g)

def h_fence_get(req):
    S.own_asset(req.user, req.g[0])
    return 200, fence_json(find_fence(req.g[0], req.g[1]))

def h_fence_put(req):
    S.own_asset(req.user, req.g[0])
    g = find_fence(req.g[0], req.g[1])
    g.update(valid_fence(req.json_body()))
    return 200, fence_json(g)

def h_fence_delete(req):
    S.own_asset(req.user, req.g[0])
    S.geofences.remove(find_fence(req.g[0], req.g[1]))
    return 200, {"msg": "Geofence %s deleted" % req.g[1], "success": "true"}

def pref_value(value):
    return value == "true" if value in ("true", "false") else value

def find_pref(user, ns, key):
    return next((p for p in S.prefs if p["userId"] == user["id"] and p["namespace"] == ns and p["key"] == key), None)

def save_pref(user, ns, key, body):
    if not key:
        raise ApiError(400, "key is required")
    raw = body.get("value")
    text = ("true" if raw else "false") if isinstance(raw, bool) else ("" if raw is None else str(raw))
    p = find_pref(user, ns, key)
    if p is None:
        p = {"userId": user["id"], "namespace": ns, "key": key}
        S.prefs.append(p)
    p["value"] = text
    # Echo the value in the JSON type it came in (Preference sends a boolean, SpeedPreference a string).
    return {"key": key, "value": raw if raw is not None else text, "namespace": ns}

def h_prefs(req):
    # By key, so each alert's ".email" comes before its ".pushNotification" (the app's switch takes the last).
    items = [{"key": p["key"], "value": p["value"], "namespace": p["namespace"]}
             for p in sorted(S.prefs, key=lambda p: p["key"]) if p["userId"] == req.user["id"] and p["namespace"] == req.g[0]]
    return 200, {"content": items, "count": len(items), "total": len(items)}

def h_pref_get(req):
    p = find_pref(req.user, req.g[0], req.g[1])
    if p is None:
        raise ApiError(404, "Preference %s not found" % req.g[1])
    return 200, {"key": p["key"], "value": pref_value(p["value"]), "namespace": p["namespace"]}

def h_pref_create(req):
    body = req.json_body()
    return 201, save_pref(req.user, body.get("namespace") or S.ns, body.get("key"), body)

def h_pref_put(req):
    return 200, save_pref(req.user, req.g[0], req.g[1], req.json_body())

def h_command(req):
    body = req.json_body()
    a = S.own_asset(req.user, body.get("assetId") or "")
    now = fmt_ts(now_utc())
    cmd = body.get("command")
    rec = {"id": S.next_id("cr-"), "command": cmd, "assetId": a["id"], "requestedBy": req.user["username"],
           "responseStrategy": body.get("responseStrategy") or "PUSH_NOTIFICATION",
           "responseChannel": body.get("responseChannel") or "consumerMobile_assetId_" + a["id"],
           "dateCreated": now, "dateReceived": now, "dateSent": now, "lastUpdated": now, "status": "COMPLETED"}
    if cmd == "locate":
        # The device answers at once from its last fix.
        a["locationLastReported"] = now
        rec["result"] = {"location": a["lastLocation"]}
    elif cmd == "setSpeedThreshold":
        speed = to_int((body.get("commandParameters") or {}).get("maxSpeed"), None, "maxSpeed")
        if speed is None or not 1 <= speed <= 200:
            raise ApiError(400, "commandParameters.maxSpeed must be 1..200")
        a["speedThreshold"] = speed
        rec["commandParameters"] = {"maxSpeed": speed}
    else:
        raise ApiError(400, "Unknown command %r" % cmd)
    S.commands[rec["id"]] = rec
    return 201, rec

def h_command_get(req):
    rec = S.commands.get(req.g[0])
    if rec is None or S.assets[rec["assetId"]]["accountId"] != req.user["accountId"]:
        raise ApiError(404, "Command request not found")
    return 200, rec

def h_entitlements(req):
    name = (q1(req.query, "entitlementName") or "").lower()
    ents = [{"entitlementType": e} for e in S.accounts[req.user["accountId"]].get("entitlements", []) if not name or e.lower() == name]
    return 200, {"content": ents, "count": len(ents), "total": len(ents)}

def identity_json(u):
    acc = S.accounts[u["accountId"]]
    account = {"createdBy": "system", "dateCreated": acc["dateCreated"], "description": acc.get("description"), "id": acc["id"],
               "lastUpdated": acc.get("lastUpdated", acc["dateCreated"]), "loginEnabled": "true", "name": acc["name"],
               "status": acc["status"], "type": acc["type"], "brandName": acc.get("brandName"), "updatedBy": "system"}
    user = {k: u.get(k) for k in ("createdBy", "dateCreated", "email", "firstName", "id", "globalId", "lastName", "lastUpdated",
                                  "phone", "updatedBy", "username", "address")}
    user["createdBy"] = user["createdBy"] or "system"
    user["lastUpdated"] = user["lastUpdated"] or u["dateCreated"]
    return {"account": account, "user": user}

def h_identity(req):
    return 200, identity_json(req.user)

def user_response(u):
    out = {k: u.get(k) for k in ("username", "firstName", "lastName", "email", "emailNotifications", "pushNotifications",
                                 "smsNotifications", "address", "phone", "dateCreated")}
    out.update(id=int(u["id"]), active=True, updatedBy=u["username"], createdBy="system",
               lastUpdated=u.get("lastUpdated") or u["dateCreated"])
    return out

def h_user_put(req):
    if req.g[0] != req.user["id"]:
        raise ApiError(403, "A user can only update their own profile")
    body = req.json_body()
    if body.get("email") and not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", body["email"]):
        raise ApiError(400, "Invalid e-mail address")
    for k in ("email", "phone", "firstName", "lastName"):
        if body.get(k):
            req.user[k] = body[k]
    req.user["lastUpdated"] = fmt_ts(now_utc())
    return 200, user_response(req.user)

def ssa_json(s, user):
    return {"accepted": s["id"] in user.get("ssaAccepted", []), "canAccept": s.get("canAccept", True),
            **{k: s.get(k) for k in ("id", "name", "content", "createdBy", "dateCreated", "ttlDays")}, "lastUpdated": s["dateCreated"]}

def h_ssas(req):
    items = [ssa_json(s, req.user) for s in S.ssas]
    for flag in ("accepted", "canAccept"):
        v = q1(req.query, flag)
        if v in ("true", "false"):
            items = [x for x in items if x[flag] == (v == "true")]
    return 200, {"count": len(items), "total": len(items), "content": items}

def h_ssa_accept(req):
    ssa_id = req.json_body().get("ssaId")
    if not any(s["id"] == ssa_id for s in S.ssas):
        raise ApiError(404, "SSA %s not found" % ssa_id)
    accepted = req.user.setdefault("ssaAccepted", [])
    if ssa_id not in accepted:
        accepted.append(ssa_id)
    rec = {"id": S.next_id("ssaa-"), "ssaId": ssa_id, "userId": req.user["id"], "accepted": True, "dateCreated": fmt_ts(now_utc())}
    S.acceptances.append(rec)
    return 201, rec

def device_json(req, a):
    d = a["device"]
    return {"id": d["id"], "assetId": a["id"], "deviceId": d["deviceId"], "type": d["type"],
            "deviceRef": {"id": d["deviceId"], "serialNumber": d["serialNumber"], "features": d.get("features", []),
                          "href": req.base + "/api/v0/rest/devices/" + d["deviceId"]}}

def h_instrumentations(req):
    key = q1(req.query, "assetid") or q1(req.query, "assetId")
    items = [device_json(req, a) for a in S.user_assets(req.user) if a.get("device") and (not key or key in (a["id"], a["vin"]))]
    return 200, {"content": items, "count": len(items), "total": len(items)}

def h_instrumentation(req):
    for a in S.user_assets(req.user):
        if a.get("device") and req.g[0] in (a["device"]["id"], a["device"]["deviceId"]):
            return 200, device_json(req, a)
    raise ApiError(404, "Instrumentation %s not found" % req.g[0])

# ---------------------------------------------------------------- invitations (apiBaseUrl, no user token)

def invitation_json(inv):
    status = inv["status"]
    if status == "PENDING" and inv["expires"] < now_utc():
        status = "EXPIRED"
    asset = S.assets.get(inv.get("assetId"))
    user = S.users.get(inv.get("userId"))
    return {"id": inv["id"], "firstName": inv.get("firstName") or (user or {}).get("firstName"),
            "lastName": inv.get("lastName") or (user or {}).get("lastName"),
            "deviceId": asset["device"]["deviceId"] if asset and asset.get("device") else None,
            "email": inv.get("email") or (user or {}).get("email"), "status": status,
            "username": (user or {}).get("username") or inv.get("username") or inv.get("email")}

def challenge_matches(inv, challenge):
    c = (challenge or "").strip().lower()
    return bool(c) and (c == (inv.get("email") or "").lower() or (digits(c) and digits(c) == digits(inv.get("phone"))))

def h_invitations_get(req):
    secret = q1(req.query, "userSecret")
    if not secret:
        raise ApiError(400, "userSecret is required")
    second, challenge = q1(req.query, "secondaryUserSecret"), q1(req.query, "challenge")
    found = [invitation_json(inv) for inv in S.invitations.values()
             if inv["pin"] == secret and challenge_matches(inv, challenge)
             and (not second or (inv.get("accessCode") or "").upper() == second.strip().upper())
             and inv["status"] != "SUPERSEDED"]
    return 200, found

def h_invitations_post(req):
    body = req.json_body()
    scenario = (body.get("scenario") or "").upper()
    email, phone = (body.get("email") or "").strip(), body.get("phone") or ""
    if scenario == "FORGOT_PASSWORD":
        user = next((u for u in S.users.values() if (email and email.lower() == u["email"].lower())
                     or (digits(phone) and digits(phone) == digits(u["phone"]))), None)
        if user is None:
            raise ApiError(409, "No account is linked to this e-mail address or phone number")
        inv = {"id": S.next_id("inv-"), "scenario": "RESET_PASSWORD", "userId": user["id"], "accountId": user["accountId"],
               "pin": "%06d" % secrets.randbelow(10 ** 6), "email": user["email"], "phone": user["phone"], "status": "PENDING",
               "expires": now_utc() + timedelta(hours=1)}
        S.invitations[inv["id"]] = inv
        log("reset code %s sent to %s for %s (invitation %s)" % (inv["pin"], user["phone"], user["username"], inv["id"]))
        return 201, {"username": user["username"], "phone": user["phone"], "inviteeId": user["id"], "id": inv["id"]}
    if scenario == "FORGOT_PIN":
        old = [i for i in S.invitations.values() if i["scenario"] == "SIGN_UP" and i["status"] == "PENDING"
               and ((email and email.lower() == (i.get("email") or "").lower()) or (digits(phone) and digits(phone) == digits(i.get("phone"))))]
        if not old:
            raise ApiError(409, "No pending invitation is linked to this e-mail address or phone number")
        src = old[-1]
        for i in old:
            i["status"] = "SUPERSEDED"
        inv = dict(src, id=S.next_id("inv-"), pin="%04d" % secrets.randbelow(10 ** 4), status="PENDING",
                   expires=now_utc() + timedelta(days=30))
        S.invitations[inv["id"]] = inv
        log("new PIN %s sent to %s (invitation %s)" % (inv["pin"], inv.get("email") or inv.get("phone"), inv["id"]))
        return 201, {}
    if scenario == "RESET_PASSWORD":
        user = require_user(req)
        if not body.get("password"):
            raise ApiError(400, "password is required")
        user["password"] = body["password"]
        return 200, {}
    raise ApiError(400, "Unknown scenario %r" % scenario)

def h_invitation_put(req):
    inv = S.invitations.get(req.g[0])
    if inv is None:
        raise ApiError(404, "Invitation %s not found" % req.g[0])
    state = invitation_json(inv)["status"]
    if state in ("EXPIRED", "SUPERSEDED"):
        raise ApiError(409, "Invitation is expired")
    if state != "PENDING":
        raise ApiError(409, "Invitation has already been accepted")
    cred = req.basic()
    if not cred or not cred[0].strip() or not cred[1]:
        raise ApiError(401, "Basic credentials with the new username and password are required")
    username, password = cred[0].strip(), cred[1]
    if inv["scenario"] == "RESET_PASSWORD":
        user = S.users[inv["userId"]]
        user["password"] = password
    else:
        if any(u["username"].lower() == username.lower() for u in S.users.values()):
            raise ApiError(409, "Username %s is already taken" % username)
        uid = str(max(int(u) for u in S.users) + 1)
        user = {"id": uid, "globalId": str(uuid.uuid4()), "accountId": inv["accountId"], "username": username, "password": password,
                "firstName": inv.get("firstName"), "lastName": inv.get("lastName"), "email": inv.get("email"), "phone": inv.get("phone"),
                "address": None, "dateCreated": fmt_ts(now_utc()), "ssaAccepted": [],
                "emailNotifications": True, "pushNotifications": True, "smsNotifications": False}
        S.users[uid] = user
        inv["userId"] = uid
        S.accounts[inv["accountId"]]["status"] = "ACTIVE"
    inv["status"] = "ACCEPTED"
    return 200, invitation_json(inv)

# ---------------------------------------------------------------- identity, enterprise, automotive, VIN, recalls, PSAP

def h_token(req):
    cred = req.basic()
    user = S.check_password(*cred) if cred else None
    if user is None:
        raise ApiError(401, "Invalid username or password")
    return 200, {"token": S.make_token(user)}

def add_months(dt, months):
    m = dt.month - 1 + months
    y, m = dt.year + m // 12, m % 12 + 1
    return dt.replace(year=y, month=m, day=min(dt.day, calendar.monthrange(y, m)[1]))

def h_subscriptions(req):
    key = q1(req.query, "assetId") or ""
    assets = [a for a in S.user_assets(req.user) if not key or key in (a["id"], a["vin"], a.get("enterpriseId"))]
    items = []
    for s in S.subscriptions:
        a = next((a for a in assets if a["id"] == s["assetId"]), None)
        if a is None:
            continue
        start = parse_ts(s["startDate"])
        end = add_months(start, s.get("termMonths", 12))
        log_ = [dict(e) for e in s.get("eventsLog", [])]
        if end < now_utc():
            log_.append({"active": False, "reason": "EXPIRED", "dateCreated": fmt_ts(end)})
        items.append({"id": s["id"], "type": s["type"], "assetId": a.get("enterpriseId") or a["id"], "accountId": a["accountId"],
                      "startDate": fmt_ts(start), "endDate": fmt_ts(end), "latestEvent": log_[-1] if log_ else None,
                      "eventsLog": log_, "dateCreated": s["startDate"],
                      "lastUpdated": log_[-1]["dateCreated"] if log_ else s["startDate"]})
    return 200, {"content": items, "count": len(items), "total": len(items)}

def h_dealer(req):
    d = S.dealers.get(S.accounts[req.user["accountId"]].get("dealerId"))
    if d is None:
        raise ApiError(404, "No dealer profile for this account")
    out = {k: v for k, v in d.items() if k not in ("place", "address")}
    if d.get("place"):
        p = S.place_by_id[d["place"]]
        out["dealershipAddress"] = {"line1": p["line1"], "city": p["city"], "stateOrProvince": p["state"], "postalCode": p["postalCode"]}
    else:
        out["dealershipAddress"] = d.get("address", {})
    return 200, out

def h_recall_vehicle_info(req):
    v = S.decode_vin(q1(req.query, "vin"))
    return 200, {"make": v["make"], "model": v["model"], "year": v["year"]}

def h_platform_vin(req):
    v = S.decode_vin(q1(req.query, "vin"))
    cat = S.catalog_for(v["make"], v["model"]) or {}
    a = v["asset"]
    colors = [{"colorName": c[0], "genericColor": c[1], "rgbValue": c[2]} for c in cat.get("colors", [])]
    if a and a.get("attributes", {}).get("fancyColorName") and not any(c["colorName"] == a["attributes"]["fancyColorName"] for c in colors):
        colors.insert(0, {"colorName": a["attributes"]["fancyColorName"], "genericColor": a["attributes"].get("color", ""),
                          "rgbValue": a["attributes"].get("rgbValue", "")})
    return 200, {"vin": v["vin"], "make": v["make"], "model": v["model"], "year": str(v["year"]), "styleName": cat.get("styleName", ""),
                 "availableColors": colors, "styleImages": [], "installedTrim": cat.get("installedTrim", ""),
                 "availableTrims": cat.get("availableTrims", [])}

def h_vpic(req):
    v = S.decode_vin(req.g[0])
    cat = S.catalog_for(v["make"], v["model"]) or {}
    return 200, {"Count": 1, "Message": "Results returned successfully", "SearchCriteria": "VIN:" + v["vin"],
                 "Results": [{"VIN": v["vin"], "Make": v["make"].upper(), "Model": v["model"], "ModelYear": str(v["year"]),
                              "Trim": cat.get("installedTrim", ""), "ErrorCode": "0", "ErrorText": "0 - VIN decoded clean."}]}

def h_recalls(req):
    year, make, model = (x.strip().lower() for x in req.g)
    found = []
    for r in S.recalls:
        if str(r["year"]) == year and r["make"].lower() == make and r["model"].lower() == model:
            d = datetime.fromisoformat(r["reportDate"]).replace(tzinfo=timezone(timedelta(hours=-5)))
            item = {k: r[k] for k in ("Manufacturer", "NHTSACampaignNumber", "Conequence", "Summary", "Remedy", "Notes", "Component")}
            item["ReportReceivedDate"] = "/Date(%d-0500)/" % int(d.timestamp() * 1000)
            item.update(ModelYear=str(r["year"]), Make=r["make"].upper(), Model=r["model"].upper())
            found.append(item)
    return 200, {"Count": len(found), "Message": "Results returned successfully", "Results": found}

def h_psap(req):
    if not req.basic():
        raise ApiError(401, "Basic credentials are required")
    zipc = (q1(req.query, "Data.PostalCode") or "").strip()[:5]
    city = (q1(req.query, "Data.City") or "").strip().lower()
    line = (q1(req.query, "Data.AddressLine1") or "").strip().lower()
    lat, lng = q1(req.query, "Data.Latitude"), q1(req.query, "Data.Longitude")
    match = next((p for p in S.psaps if zipc and zipc in p["zips"]), None) or \
        next((p for p in S.psaps if city and city in (c.lower() for c in p["cities"])), None)
    if match is None:
        if lat and lng:
            pos = (float(lat), float(lng))
        else:
            place = next((p for p in S.places if line and p["line1"].lower() in line), None)
            pos = (place["lat"], place["lng"]) if place else tuple(S.postcodes.get(zipc, (S.places[0]["lat"], S.places[0]["lng"])))
        match = min(S.psaps, key=lambda p: haversine(pos[0], pos[1], p["lat"], p["lng"]))
    out = {k: v for k, v in match.items() if k not in ("lat", "lng", "zips", "cities")}
    return 200, {"Output": [out]}

# ---------------------------------------------------------------- GalriVo repair-shop API

def galrivo_key(req):
    if not (req.headers.get("X-Auth-Token") or q1(req.query, "api_key")):
        raise ApiError(401, "Missing API key", "galrivo")

def gv_make(make_id):
    return next((m for m in S.galrivo["makes"] if m["id"] == make_id), None)

def gv_vehicle(vid):
    v = next((v for v in S.galrivo["vehicles"] if v["id"] == vid), None)
    if v is None:
        raise ApiError(404, "Vehicle %s not found" % vid, "galrivo")
    return v

def h_gv_makes(req):
    galrivo_key(req)
    year = to_int(q1(req.query, "year"), None, "year")
    data = [{"id": m["id"], "type": "make", "attributes": {"name": m["name"]}} for m in S.galrivo["makes"]
            if year is None or m["years"][0] <= year <= m["years"][1]]
    return 200, {"data": data}

def h_gv_vehicles(req):
    galrivo_key(req)
    year, make_id = to_int(q1(req.query, "year"), None, "year"), q1(req.query, "make_id")
    data = []
    for v in S.galrivo["vehicles"]:
        if (year is None or v["year"] == year) and (not make_id or v["make_id"] == make_id):
            data.append({"id": v["id"], "type": "base_vehicle",
                         "attributes": {"make_name": gv_make(v["make_id"])["name"], "model_name": v["model"], "year": v["year"]}})
    return 200, {"data": data}

def gv_services(vehicle):
    electric = vehicle and vehicle["fuel_type"] == "Electric"
    return [s for s in S.galrivo["services"] if not (electric and s["name"] in ("Oil Change", "Coolant Flush"))]

def h_gv_services(req):
    galrivo_key(req)
    vid = q1(req.query, "vehicle_id")
    vehicle = gv_vehicle(vid) if vid else None
    scheduled = q1(req.query, "scheduled")
    data = [{"id": s["id"], "type": "service", "attributes": {"category": s["category"], "mileage": s["mileage"], "name": s["name"]}}
            for s in gv_services(vehicle) if scheduled != "true" or s["scheduled"]]
    return 200, {"data": data}

def gv_origin(req):
    zipc = (q1(req.query, "postcode") or "").strip()
    if zipc:
        return tuple(S.postcodes[zipc]) if zipc in S.postcodes else None, zipc
    lat, lng = q1(req.query, "lat"), q1(req.query, "long")
    if lat and lng:
        try:
            pos = (float(lat), float(lng))
        except ValueError:
            raise ApiError(400, "lat and long must be numbers", "galrivo")
        near = min(S.postcodes, key=lambda z: haversine(pos[0], pos[1], *S.postcodes[z]))
        return pos, near
    return None, None

def h_gv_estimate(req):
    galrivo_key(req)
    vehicle = gv_vehicle(q1(req.query, "vehicle_id") or "")
    sid = q1(req.query, "service_id")
    service = next((s for s in gv_services(vehicle) if s["id"] == sid), None)
    if service is None:
        raise ApiError(404, "Service %s not found for this vehicle" % sid, "galrivo")
    _, zipc = gv_origin(req)
    rate = next((r for r in S.galrivo["laborRates"] if zipc and zipc.startswith(r["postcodePrefix"])), S.galrivo["defaultLaborRate"])
    lab = {"low": round(service["laborHours"][0] * rate["low"] * vehicle["labor_factor"]),
           "high": round(service["laborHours"][1] * rate["high"] * vehicle["labor_factor"])}
    parts = {"low": round(sum(p["low"] for p in service["parts"]) * vehicle["parts_factor"]),
             "high": round(sum(p["high"] for p in service["parts"]) * vehicle["parts_factor"])}
    total = {"low": lab["low"] + parts["low"], "high": lab["high"] + parts["high"]}
    make = gv_make(vehicle["make_id"])["name"]
    included = [{"id": vehicle["id"], "type": "estimate_vehicle",
                 "attributes": {"drive_type": vehicle["drive_type"], "engine": vehicle["engine"], "fuel_type": vehicle["fuel_type"],
                                "make": make, "model": vehicle["model"], "name": "%d %s %s %s" % (vehicle["year"], make, vehicle["model"], vehicle["submodel"]),
                                "position": "", "qualifiers": [], "submodel": vehicle["submodel"],
                                "transmission_control_type": vehicle["transmission_control_type"], "year": vehicle["year"]}}]
    for p in service["parts"]:
        included.append({"id": p["id"], "type": "part", "attributes": {"drive_type": vehicle["drive_type"], "engine": vehicle["engine"],
                         "fuel_type": vehicle["fuel_type"], "make": make, "model": vehicle["model"], "name": p["name"], "position": "",
                         "qualifiers": [], "submodel": vehicle["submodel"], "transmission_control_type": vehicle["transmission_control_type"],
                         "year": vehicle["year"]}})
    return 200, {"data": {"id": "%s-%s-%s" % (vehicle["id"], service["id"], zipc or "any"), "type": "estimate",
                          "attributes": {"price": {"labor": lab, "parts": parts, "total": total}},
                          "relationships": {"estimate_service": {"data": {"id": service["id"], "type": "estimate_service"}},
                                            "estimate_vehicle": {"data": {"id": vehicle["id"], "type": "estimate_vehicle"}},
                                            "parts": {"data": [{"id": p["id"], "type": "part"} for p in service["parts"]]}}},
                 "included": included}

def shop_json(req, shop, distance):
    keys = ["address", "amenities", "city", "closure_dates_soon", "contact_email", "contact_name", "contact_phone", "id", "lat", "long",
            "main_phone_number", "makes", "name", "phone_number", "postcode", "rating", "rating_count", "specialties", "state",
            "warranty_miles", "warranty_months", "after_hours_dropoff", "early_bird_dropoff"]
    out = {k: shop.get(k) for k in keys}
    out.update(active=True, hours=[{"day": h[0], "open": h[1], "close": h[2]} for h in shop["hours"]],
               appointment_url=req.base + "/web/galrivo/shops/%d/appointments" % shop["id"], image_url="",
               galrivo_profile_url=req.base + "/web/galrivo/shops/%d" % shop["id"],
               updated_at=fmt_ts(now_utc() - timedelta(days=shop["id"] % 9 + 1)))
    if distance is not None:
        out["distance"] = round(distance, 1)
    return out

def h_gv_shops(req):
    galrivo_key(req)
    origin, _ = gv_origin(req)
    if q1(req.query, "postcode") and origin is None:
        return 200, {"data": [], "pagination": {"current_page": 1, "total_pages": 0}}
    try:
        radius = float(q1(req.query, "distance") or 25)
    except ValueError:
        raise ApiError(400, "distance must be a number of miles", "galrivo")
    make_ids = [m for v in req.query.get("makes[]", []) for m in v.split(",") if m]
    names = {(gv_make(m) or {"name": "?"})["name"] for m in make_ids}
    rows = []
    for shop in S.galrivo["shops"]:
        dist = haversine(origin[0], origin[1], shop["lat"], shop["long"]) / 1609.344 if origin else None
        if (dist is None or dist <= radius) and (not names or names & set(shop["makes"])):
            rows.append((dist if dist is not None else 0, shop, dist))
    rows.sort(key=lambda r: r[0])
    size = int(S.settings.get("shopPageSize", 10))
    pg = max(1, to_int(q1(req.query, "page"), 1, "page"))
    chunk = rows[(pg - 1) * size: pg * size]
    return 200, {"data": [shop_json(req, s, d) for _, s, d in chunk],
                 "pagination": {"current_page": pg, "total_pages": math.ceil(len(rows) / size)}}

def gv_shop(shop_id):
    shop = next((s for s in S.galrivo["shops"] if str(s["id"]) == str(shop_id)), None)
    if shop is None:
        raise ApiError(404, "Shop %s not found" % shop_id, "galrivo")
    return shop

def open_slots(shop):
    """30-minute slots inside the shop's hours for the next days, less blocked and booked times."""
    sign = -1 if shop["utcOffset"].startswith("-") else 1
    hh, mm = shop["utcOffset"][1:].split(":")
    tz = timezone(sign * timedelta(hours=int(hh), minutes=int(mm)))
    now = datetime.now(tz)
    booked = {a["_at"] for a in S.appointments if a["shop_id"] == shop["id"]}
    hours = {h[0]: (h[1], h[2]) for h in shop["hours"]}
    out = []
    for n in range(int(S.settings.get("slotDays", 7))):
        day = now.date() + timedelta(days=n)
        if DAYS[day.weekday()] not in hours:
            continue
        o, c = hours[DAYS[day.weekday()]]
        t = datetime(day.year, day.month, day.day, int(o[:2]), int(o[3:]), tzinfo=tz)
        close = datetime(day.year, day.month, day.day, int(c[:2]), int(c[3:]), tzinfo=tz)
        while t < close:
            if t.strftime("%H:%M") not in shop.get("blockedTimes", []) and t > now + timedelta(hours=1) and t not in booked:
                out.append(t)
            t += timedelta(minutes=30)
    return out

def h_gv_slots(req):
    galrivo_key(req)
    shop = gv_shop(req.g[0])
    make = gv_make(q1(req.query, "make_id") or "")
    if make is not None and make["name"] not in shop["makes"]:
        return 200, []
    return 200, [{"time": t.isoformat(timespec="seconds")} for t in open_slots(shop)]

def h_gv_appointment(req):
    galrivo_key(req)
    if not q1(req.query, "shop_id"):
        raise ApiError(422, "shop_id is required", "galrivo")
    shop = gv_shop(q1(req.query, "shop_id"))
    try:
        at = datetime.fromisoformat(q1(req.query, "time", ""))
    except ValueError:
        raise ApiError(422, "time must be an ISO-8601 slot time", "galrivo")
    if at.tzinfo is None or at not in open_slots(shop):
        raise ApiError(422, "The slot %s is not available" % q1(req.query, "time"), "galrivo")
    for k in ("customer_first_name", "customer_last_name", "customer_phone"):
        if not q1(req.query, k):
            raise ApiError(422, k + " is required", "galrivo")
    appt = {"id": 90000 + len(S.appointments) + 1, "uuid": str(uuid.uuid4()), "shop_id": shop["id"], "_at": at,
            "time": q1(req.query, "time"), "created_at": fmt_ts(now_utc())}
    for k in ("customer_first_name", "customer_last_name", "customer_phone", "customer_email", "service_notes", "base_vehicle_id"):
        appt[k] = q1(req.query, k, "")
    S.appointments.append(appt)
    return 201, {"id": appt["id"], "uuid": appt["uuid"]}

# ---------------------------------------------------------------- Google geocoding and directions

def components(p):
    num, _, street = p["line1"].partition(" ")
    comps = []
    if num.isdigit():
        comps += [{"long_name": num, "short_name": num, "types": ["street_number"]},
                  {"long_name": street, "short_name": street, "types": ["route"]}]
    return comps + [{"long_name": p["city"], "short_name": p["city"], "types": ["locality", "political"]},
                    {"long_name": STATE_NAMES.get(p["state"], p["state"]), "short_name": p["state"], "types": ["administrative_area_level_1", "political"]},
                    {"long_name": "United States", "short_name": "US", "types": ["country", "political"]},
                    {"long_name": p["postalCode"], "short_name": p["postalCode"], "types": ["postal_code"]}]

def geo_result(types, formatted, comps, lat, lng, place_id):
    return {"types": types, "formatted_address": formatted, "address_components": comps, "place_id": place_id,
            "geometry": {"location": {"lat": lat, "lng": lng}, "location_type": "ROOFTOP" if "premise" in types or "establishment" in types else "APPROXIMATE"}}

def place_result(p):
    street = "%s, %s, %s %s, USA" % (p["line1"], p["city"], p["state"], p["postalCode"])
    if p["type"] == "premise":
        return geo_result(["premise", "street_address"], street, components(p), p["lat"], p["lng"], "stub-" + p["id"])
    return geo_result(["establishment", "point_of_interest", p["type"]], p["name"] + ", " + street,
                      [{"long_name": p["name"], "short_name": p["name"], "types": ["point_of_interest", "establishment"]}] + components(p),
                      p["lat"], p["lng"], "stub-" + p["id"])

def reverse_geocode(lat, lng):
    p, dist = S.nearest_place(lat, lng)
    results = []
    if dist <= 150:
        results.append(place_result(p))
    elif dist <= 30000:
        results.append(geo_result(["plus_code"], "%.5f,%.5f, %s, %s %s, USA" % (lat, lng, p["city"], p["state"], p["postalCode"]),
                                  components(p)[-4:], lat, lng, "stub-%.5f,%.5f" % (lat, lng)))
    if dist <= 30000:
        zipc = min(S.postcodes, key=lambda z: haversine(lat, lng, *S.postcodes[z]))
        results.append(geo_result(["locality", "political"], "%s, %s, USA" % (p["city"], p["state"]), components(p)[-4:-1],
                                  p["lat"], p["lng"], "stub-city-" + p["city"]))
        results.append(geo_result(["postal_code"], "%s, %s %s, USA" % (p["city"], p["state"], zipc),
                                  [{"long_name": zipc, "short_name": zipc, "types": ["postal_code"]}] + components(p)[-4:-1],
                                  S.postcodes[zipc][0], S.postcodes[zipc][1], "stub-zip-" + zipc))
        results.append(geo_result(["administrative_area_level_1", "political"], "%s, USA" % STATE_NAMES.get(p["state"], p["state"]),
                                  [{"long_name": STATE_NAMES.get(p["state"], p["state"]), "short_name": p["state"]},
                                   {"long_name": "United States", "short_name": "US"}], 36.78, -119.42, "stub-state-" + p["state"]))
    results.append(geo_result(["country", "political"], "United States", [{"long_name": "United States", "short_name": "US"}],
                              38.0, -97.0, "stub-country-US"))
    return results

def forward_geocode(text):
    m = re.fullmatch(r"\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)\s*", text or "")
    if m:
        return reverse_geocode(float(m.group(1)), float(m.group(2)))[:1]
    if (text or "").startswith("place_id:stub-"):
        p = S.place_by_id.get(text[len("place_id:stub-"):])
        return [place_result(p)] if p else []
    words = [w for w in re.split(r"[\s,]+", (text or "").lower()) if w and w not in ("usa", "ca", "us")]
    scored = []
    for p in S.places:
        hay = " ".join((p["name"], p["line1"], p["city"], p["postalCode"])).lower()
        score = sum(1 for w in words if w in hay)
        if words and score >= max(1, (len(words) + 1) // 2):
            scored.append((-score, p["id"], p))
    return [place_result(p) for _, _, p in sorted(scored)]

def h_geocode(req):
    wanted = {t.strip().lower() for t in re.split(r"[|,]", q1(req.query, "result_type") or "") if t.strip()}
    if q1(req.query, "latlng"):
        m = re.fullmatch(r"\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)\s*", q1(req.query, "latlng"))
        if not m:
            return 200, {"results": [], "status": "INVALID_REQUEST", "error_message": "Invalid latlng parameter."}
        results = reverse_geocode(float(m.group(1)), float(m.group(2)))
    elif q1(req.query, "address") or q1(req.query, "place_id"):
        results = forward_geocode(q1(req.query, "address") or "place_id:" + q1(req.query, "place_id"))
    else:
        return 200, {"results": [], "status": "INVALID_REQUEST", "error_message": "Provide latlng, address or place_id."}
    if wanted:
        results = [r for r in results if wanted & set(r["types"])]
    return 200, {"results": results, "status": "OK" if results else "ZERO_RESULTS"}

def resolve_point(text):
    text = (text or "").strip()
    m = re.fullmatch(r"(?:via:)?\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)", text)
    if m:
        lat, lng = float(m.group(1)), float(m.group(2))
        r = reverse_geocode(lat, lng)[0]
        return (lat, lng), r["formatted_address"], r
    found = forward_geocode(text[4:] if text.startswith("via:") else text)
    if not found:
        return None, None, None
    loc = found[0]["geometry"]["location"]
    return (loc["lat"], loc["lng"]), found[0]["formatted_address"], found[0]

def fmt_distance(m, imperial):
    if imperial:
        mi = m / 1609.344
        return "%d ft" % round(m * 3.28084) if mi < 0.1 else "%.1f mi" % mi
    return "%d m" % round(m) if m < 1000 else "%.1f km" % (m / 1000)

def fmt_duration(s):
    mins = max(1, round(s / 60))
    h, m = divmod(mins, 60)
    mtxt = "%d min%s" % (m, "" if m == 1 else "s")
    return ("%d hour%s %s" % (h, "" if h == 1 else "s", mtxt)) if h else mtxt

def bounds(points):
    return {"northeast": latlng((max(p[0] for p in points), max(p[1] for p in points))),
            "southwest": latlng((min(p[0] for p in points), min(p[1] for p in points)))}

def h_directions(req):
    if not q1(req.query, "origin") or not q1(req.query, "destination"):
        return 200, {"geocoded_waypoints": [], "routes": [], "status": "INVALID_REQUEST", "error_message": "origin and destination are required"}
    imperial = q1(req.query, "units") == "imperial"
    raw = [q1(req.query, "origin")] + [w for w in (q1(req.query, "waypoints") or "").split("|")
                                       if w.strip() and not w.startswith("optimize:")] + [q1(req.query, "destination")]
    stops = []  # (point, address, is_via)
    waypoints = []
    for i, text in enumerate(raw):
        pt, addr, res = resolve_point(text)
        waypoints.append({"geocoder_status": "OK" if pt else "ZERO_RESULTS", "place_id": res["place_id"] if res else None,
                          "types": res["types"] if res else []})
        if pt is None:
            return 200, {"geocoded_waypoints": waypoints, "routes": [], "status": "NOT_FOUND"}
        stops.append((pt, addr, text.strip().startswith("via:") and 0 < i < len(raw) - 1))
    legs, leg = [], None
    for i in range(len(stops) - 1):
        (a, a_addr, _), (b, b_addr, b_via) = stops[i], stops[i + 1]
        if leg is None:
            leg = {"start_address": a_addr, "start_location": latlng(a), "steps": [], "via_waypoint": [], "traffic_speed_entry": [], "_m": 0, "_s": 0}
        m = haversine(a[0], a[1], b[0], b[1])
        s = m / 13.4 + 20
        leg["steps"].append({"distance": {"text": fmt_distance(m, imperial), "value": round(m)},
                             "duration": {"text": fmt_duration(s), "value": round(s)},
                             "start_location": latlng(a), "end_location": latlng(b),
                             "html_instructions": "Head toward <b>%s</b>" % b_addr.split(",")[0],
                             "polyline": {"points": encode_polyline([a, b])}, "travel_mode": "DRIVING"})
        leg["_m"] += m
        leg["_s"] += s
        if b_via:
            leg["via_waypoint"].append({"location": latlng(b), "step_index": len(leg["steps"]) - 1, "step_interpolation": 1.0})
            continue
        leg.update(end_address=b_addr, end_location=latlng(b), distance={"text": fmt_distance(leg["_m"], imperial), "value": round(leg["_m"])},
                   duration={"text": fmt_duration(leg["_s"]), "value": round(leg["_s"])})
        legs.append(strip_private(leg))
        leg = None
    points = [s[0] for s in stops]
    route = {"bounds": bounds(points), "copyrights": "Map data: GoldStar stub server", "legs": legs,
             "overview_polyline": {"points": encode_polyline(points)},
             "summary": "%s to %s" % (stops[0][1].split(",")[0], stops[-1][1].split(",")[0]), "warnings": [],
             "waypoint_order": list(range(len([s for s in stops[1:-1] if not s[2]])))}
    return 200, {"geocoded_waypoints": waypoints, "routes": [route], "status": "OK"}

# ---------------------------------------------------------------- web pages and stub helpers

def h_web(req):
    from html import escape
    title = " / ".join(p.replace("-", " ") for p in req.g[0].split("/") if p) or "page"
    rows = "".join("<tr><td>%s</td><td>%s</td></tr>" % (escape(k), escape(", ".join(v))) for k, v in sorted(req.query.items()))
    body = "<!doctype html><html><head><meta charset='utf-8'><title>%s</title></head><body><h1>%s</h1>" \
           "<p>Stub page served in place of %s.</p><table>%s</table></body></html>" % (escape(title), escape(title), escape(req.path), rows)
    return 200, ("text/html; charset=utf-8", body)

def h_stub_invitations(req):
    return 200, [{**{k: v for k, v in inv.items() if k != "expires"}, "expires": fmt_ts(inv["expires"]),
                  "state": invitation_json(inv)["status"]} for inv in S.invitations.values()]

def h_stub_appointments(req):
    return 200, [strip_private(a) for a in S.appointments]

def h_stub_commands(req):
    return 200, list(S.commands.values())

# ---------------------------------------------------------------- routing

API = "/api/v0/rest"
SEG = r"([^/]+)"
ROUTES = [
    # (method, path regex, handler, auth)  auth: "user" = JWT in X-Nspire-UserToken / Bearer
    ("GET", API + "/assets", h_assets, "user"),
    ("GET", API + "/assets/" + SEG, h_asset_get, "user"),
    ("PUT", API + "/assets/" + SEG, h_asset_put, "user"),
    ("GET", API + "/assets/" + SEG + "/events", h_events, "user"),
    ("GET", API + "/assets/" + SEG + "/geofences", h_fences, "user"),
    ("POST", API + "/assets/" + SEG + "/geofences", h_fence_create, "user"),
    ("GET", API + "/assets/" + SEG + "/geofences/" + SEG, h_fence_get, "user"),
    ("PUT", API + "/assets/" + SEG + "/geofences/" + SEG, h_fence_put, "user"),
    ("DELETE", API + "/assets/" + SEG + "/geofences/" + SEG, h_fence_delete, "user"),
    ("GET", API + "/preferences/" + SEG, h_prefs, "user"),
    ("GET", API + "/preferences/" + SEG + "/" + SEG, h_pref_get, "user"),
    ("PUT", API + "/preferences/" + SEG + "/" + SEG, h_pref_put, "user"),
    ("POST", API + "/preferences", h_pref_create, "user"),
    ("POST", API + "/commandRequests", h_command, "user"),
    ("GET", API + "/commandRequests/" + SEG, h_command_get, "user"),
    ("GET", API + "/entitlements", h_entitlements, "user"),
    ("GET", API + "/identity", h_identity, "user"),
    ("PUT", API + "/users/" + SEG, h_user_put, "user"),
    ("GET", API + "/ssas", h_ssas, "user"),
    ("POST", API + "/ssaAcceptances", h_ssa_accept, "user"),
    ("GET", API + "/instrumentations", h_instrumentations, "user"),
    ("GET", API + "/instrumentations/" + SEG, h_instrumentation, "user"),
    ("GET", API + "/trips", h_trips, "user"),
    ("GET", API + "/invitations", h_invitations_get, None),
    ("POST", API + "/invitations", h_invitations_post, None),
    ("PUT", API + "/invitations/" + SEG, h_invitation_put, None),
    ("GET", "/identity/identity/token", h_token, None),
    ("GET", "/tripservice/trips", h_trips, "user"),
    ("GET", "/enterprise/enterprise/subscriptions", h_subscriptions, "user"),
    ("GET", "/automotive/automotive/dealerProfile", h_dealer, "user"),
    ("GET", "/automotive/vindecoder/vehicleInfo", h_recall_vehicle_info, "user"),
    ("GET", "/vindecoder/v2/vehicleInfo", h_platform_vin, "user"),
    ("GET", "/vpic/api/vehicles/DecodeVinValues/" + SEG, h_vpic, None),
    ("GET", "/nhtsa/webapi/api/Recalls/vehicle/modelyear/([^/]*)/make/([^/]*)/model/([^/]*)", h_recalls, None),
    ("GET", "/spectrum/EOLS_PSAPLookupUS/results.json", h_psap, None),
    ("GET", "/galrivo/api/vehicles/v1/makes", h_gv_makes, None),
    ("GET", "/galrivo/api/vehicles/v1/vehicles", h_gv_vehicles, None),
    ("GET", "/galrivo/api/estimator/v1/services", h_gv_services, None),
    ("GET", "/galrivo/api/estimator/v1/estimates", h_gv_estimate, None),
    ("GET", "/galrivo/api/v1/shops", h_gv_shops, None),
    ("GET", "/galrivo/api/v1/shops/" + SEG + "/appointment_slots", h_gv_slots, None),
    ("POST", "/galrivo/api/v1/appointments", h_gv_appointment, None),
    ("GET", "/maps/api/geocode/json", h_geocode, None),
    ("GET", "/geocode/maps/api/geocode/json", h_geocode, None),
    ("GET", "/maps/api/directions/json", h_directions, None),
    ("GET", "/web/(.*)", h_web, None),
    ("GET", "/_stub/invitations", h_stub_invitations, None),
    ("GET", "/_stub/appointments", h_stub_appointments, None),
    ("GET", "/_stub/commands", h_stub_commands, None),
]
ROUTES = [(m, re.compile(p + "/?$"), f, a) for m, p, f, a in ROUTES]
S = None

def log(msg):
    sys.stderr.write("stub: %s\n" % msg)
    sys.stderr.flush()

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "GoldStarStub/1.0"

    def log_message(self, fmt, *args):  # no per-request logging
        pass

    def read_body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    self.rfile.readline()
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n else b""

    def send(self, status, obj):
        if isinstance(obj, tuple):
            ctype, text = obj
        else:
            ctype, text = "application/json; charset=utf-8", json.dumps(obj, ensure_ascii=False)
        data = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.send_header("Cache-Control", "no-cache")
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def error_body(self, err):
        if err.style == "galrivo":
            return {"errors": [{"status": str(err.status), "title": err.message}]}
        # No "error" text: the app's error mapping reads "error" before "message" (a 409 must show "Invitation is expired").
        return {"code": str(err.status), "message": err.message,
                "correlationId": self.headers.get("X-Nspire-CorrelationId") or str(uuid.uuid4())}

    def dispatch(self):
        parts = urlsplit(self.path)
        path = parts.path
        query = parse_qs(parts.query, keep_blank_values=True)
        body = self.read_body()
        try:
            allowed = False
            for method, rx, fn, auth in ROUTES:
                m = rx.match(path)
                if not m:
                    continue
                if method != self.command:
                    allowed = True
                    continue
                req = Req(self, method, path, query, body.decode("utf-8", "replace"), [unquote(g) for g in m.groups()])
                with S.lock:
                    if auth == "user":
                        require_user(req)
                    status, obj = fn(req)
                return self.send(status, obj)
            if allowed:
                raise ApiError(405, "%s is not allowed on %s" % (self.command, path))
            raise ApiError(404, "No such endpoint: %s %s" % (self.command, path))
        except ApiError as e:
            self.send(e.status, self.error_body(e))
        except Exception as e:  # keep serving; report briefly
            log("500 on %s %s: %r" % (self.command, path, e))
            self.send(500, self.error_body(ApiError(500, "Internal error: %s" % e)))

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = dispatch

def main():
    global S
    ap = argparse.ArgumentParser(description="GoldStar stub server (app backend and outside web services)")
    ap.add_argument("--port", type=int, default=0, help="port on 127.0.0.1 (0 = any free port)")
    ap.add_argument("--data", default=os.path.join(HERE, "data.json"), help="seed data file")
    args = ap.parse_args()
    S = State(args.data)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    print("STUB SERVER http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()

if __name__ == "__main__":
    main()
