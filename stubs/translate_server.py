#!/usr/bin/env python3
# Stand-in for the app's online translation service: a tiny local HTTP server
# that translates GET /translate?q=...&from=xx&to=yy with Debian's apertium.
# Start it with: python3 stubs/translate_server.py  (port: $TRANSLATE_PORT, default 5055)
import glob
import os
import subprocess
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

MODES_DIR = "/usr/share/apertium/modes"
ISO3 = {"eng": "en", "spa": "es", "fra": "fr", "por": "pt", "ita": "it", "cat": "ca"}


def load_modes():
    modes = {}
    for path in glob.glob(os.path.join(MODES_DIR, "*.mode")):
        name = os.path.basename(path)[:-5]
        parts = name.split("-")
        if len(parts) != 2 or "_" in name:
            continue  # skips variants like spa-eng_US and eco-es-fr
        src, dst = (ISO3.get(p, p) for p in parts)
        modes[(src, dst)] = name
    return modes


MODES = load_modes()


def run_mode(mode, text):
    out = subprocess.run(["apertium", "-u", mode], input=text.encode("utf-8"),
                         capture_output=True, timeout=30, check=True)
    return out.stdout.decode("utf-8").rstrip("\n")


def translate(text, src, dst):
    """Returns the translation, or None if the pair is not available."""
    if src == dst:
        return text
    if (src, dst) in MODES:
        return run_mode(MODES[(src, dst)], text)
    if (src, "es") in MODES and ("es", dst) in MODES:
        return run_mode(MODES[("es", dst)], run_mode(MODES[(src, "es")], text))
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/translate":
            return self.reply(404, "not found")
        args = {k: v[0] for k, v in parse_qs(url.query).items()}
        text, src, dst = args.get("q", ""), args.get("from", ""), args.get("to", "")
        if not text.strip():
            return self.reply(400, "missing q")
        try:
            result = translate(text, src.lower(), dst.lower())
        except (subprocess.SubprocessError, OSError, UnicodeError):
            return self.reply(502, "translation failed")
        if result is None:
            return self.reply(400, "unsupported language pair")
        self.reply(200, result)

    def reply(self, code, body):
        data = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(os.environ.get("TRANSLATE_PORT", "5055"))
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
