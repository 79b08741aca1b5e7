#!/usr/bin/env bash
# Starts trakkcor in MicroEmulator's window with its stand-ins: BlueCove's emulated Bluetooth
# (EmuServer), the GPS device stand-in and the tracking server stand-in. These stop when the
# emulator closes.
# Usage: ./start.sh [PORT] [NMEA-FILE]   (defaults: 8642, stubs/standin/sample.nmea)
set -eu
cd "$(dirname "$0")"
PORT=${1:-8642}
NMEA=${2:-stubs/standin/sample.nmea}

mvn -B -q -DskipTests compile dependency:build-classpath -Dmdep.includeScope=runtime \
  -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
BT="-Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryHost=localhost"

# stopped newest first, so that EmuServer outlives the devices that use it
pids=()
stop() { for ((i = ${#pids[@]} - 1; i >= 0; i--)); do kill "${pids[i]}" 2>/dev/null; wait "${pids[i]}" || true; done; }
trap stop EXIT

java -cp "$CP" com.intel.bluetooth.emu.EmuServer &
pids+=($!)
for _ in $(seq 50); do (exec 3<>/dev/tcp/localhost/8090) 2>/dev/null && break; sleep 0.2; done

java $BT -cp "$CP" standin.GPSDevice "$NMEA" &
pids+=($!)
java -cp "$CP" standin.TrackingServer "$PORT" &
pids+=($!)

echo "Under Options, enter the URL http://localhost:$PORT/track"
java $BT -cp "$CP" org.microemu.app.Main --appclassloader system ch.lorneza.mobile.trakkcor.TrakkcorMIDlet
