#!/usr/bin/env bash
# Starts Privotix Paint in MicroEmulator as a 240x320 touch phone (a window: needs a display;
# without one: xvfb-run -a bash run.sh).
#   Records (RMS) persist in ~/.microemulator/suite-null/*.rs, file:///c/ and file:///e/ are
#   ~/.microemulator/filesystem/c/ and .../e/, uploads go to the local upload stub (see README).
# Settings (environment): UPLOAD_PORT (8765), UPLOAD_DIR (~/.microemulator/uploads).
set -euo pipefail
cd "$(dirname "$0")"

JAR=target/privotix-paint.jar
if [ ! -f "$JAR" ] || [ ! -d target/lib ]; then
    mvn -B -q -DskipTests package
fi

if [ -z "${DISPLAY:-}" ]; then
    echo "run.sh: no DISPLAY; run it under Xvfb: xvfb-run -a bash run.sh" >&2
    exit 1
fi

UPLOAD_PORT="${UPLOAD_PORT:-8765}"
UPLOAD_DIR="${UPLOAD_DIR:-$HOME/.microemulator/uploads}"

# The app descriptor for this run: the built one with Upload-URL pointed at the local stub.
JAD="$PWD/target/privotix-paint-run.jad"
sed "s|^Upload-URL:.*|Upload-URL: http://127.0.0.1:$UPLOAD_PORT/proxy|" target/privotix-paint.jad > "$JAD"

# Hook: the upload-proxy stub (stubs/proxy/UploadProxy.java), started when it exists and
# stopped when the emulator ends.
if [ -f stubs/proxy/UploadProxy.java ]; then
    mkdir -p "$UPLOAD_DIR"
    java stubs/proxy/UploadProxy.java "$UPLOAD_PORT" "$UPLOAD_DIR" &
    PROXY_PID=$!
    trap 'kill "$PROXY_PID" 2>/dev/null || true' EXIT
fi

java -cp "target/lib/*:$JAR" org.microemu.app.Main \
    --resizableDevice 240 320 \
    --impl org.microemu.cldc.file.FileSystem \
    --rms file \
    --quit \
    --propertiesjad "$JAD" \
    com.privotix.main.PrivotixMidlet
