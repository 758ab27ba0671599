#!/usr/bin/env python3
"""Stand-in for the OpenWeatherMap service (unreachable here): a small local server that answers
GET <base>/weather?q=CITY&APPID=KEY with the service's JSON shape for the cities of the shipped
camera database. An unknown city gives 404 and a missing APPID 401, as the service does.

Start it with `python3 stubs/weather_server.py [PORT]` (default 8089); the app reaches it when
LiveCamConstants.WEATHER_BASE_URL is "http://127.0.0.1:PORT/".
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

# city (lower case): (condition id, condition, temperature in kelvin)
WEATHER = {
    "decorah": (800, "Clear", 268.4), "skukuza": (800, "Clear", 301.2),
    "sydney": (801, "Clouds", 295.0), "rio de janeiro": (500, "Rain", 299.1),
    "honolulu": (802, "Clouds", 298.7), "new york": (600, "Snow", 271.9),
    "tokyo": (804, "Clouds", 281.5), "prague": (701, "Mist", 274.3),
    "zermatt": (601, "Snow", 263.8), "niagara falls": (803, "Clouds", 270.2),
    "paris": (300, "Drizzle", 279.6), "rome": (800, "Clear", 286.0),
    "london": (501, "Rain", 280.1), "oslo": (600, "Snow", 267.5),
    "monterey": (800, "Clear", 289.3), "dublin": (520, "Rain", 279.0),
    "amsterdam": (211, "Thunderstorm", 278.2),
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        city = query.get("q", [""])[0]
        if not url.path.endswith("/weather"):
            self.answer(404, {"cod": "404", "message": "Internal error"})
        elif not query.get("APPID", [""])[0]:
            self.answer(401, {"cod": 401, "message": "Invalid API key."})
        elif city.lower() not in WEATHER:
            self.answer(404, {"cod": "404", "message": "city not found"})
        else:
            cond_id, main, temp = WEATHER[city.lower()]
            self.answer(200, {"weather": [{"id": cond_id, "main": main}], "main": {"temp": temp},
                              "name": city, "cod": 200})

    def answer(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
