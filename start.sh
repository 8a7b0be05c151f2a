#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, against the stand-in server of stubs/.
# The app's fixed addresses reach the stand-in through Java's proxy setting. What each shown
# activity draws is saved as a PNG under target/start/.
# usage: ./start.sh [DATA_FILE]     (stubs/data.json by default)
set -euo pipefail
cd "$(dirname "$0")"
port=${STUB_PORT:-38918}
python3 stubs/server.py "$port" "${1:-stubs/data.json}" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do kill -0 "$server" || exit 1; sleep 0.2; done
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dproxy.port="$port"
