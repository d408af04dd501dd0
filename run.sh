#!/usr/bin/env bash
# Lays out server/ with the three built plug-in jars (build them first with `mvn -B package`) and
# starts the stand-in server on it, reading console lines from standard input. The marketplace
# stand-in runs beside it on MARKETPLACE_PORT (default 8089), serving the releases in server/releases.
set -eu
cd "$(dirname "$0")"
port=${MARKETPLACE_PORT:-8089}
mkdir -p server/plugins server/releases/1
rm -f server/plugins/*.jar
cp CTSNC/target/CTSNC-1.jar chatModule/target/chatModule-1.jar statsModule/target/statsModule-1.jar server/plugins/
cp CTSNC/target/CTSNC-1.jar server/releases/1/
java -cp stubs/target/stubs-1.jar standin.MarketplaceServer "$port" server/releases &
trap 'kill $!' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; do sleep 0.2; done
cd server
java -Dfile.encoding=UTF-8 -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -jar ../stubs/target/stubs-1.jar
