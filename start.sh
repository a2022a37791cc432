#!/usr/bin/env bash
# Boots the mod on the stand-in dedicated server (console on standard input, `stop` ends it).
# `bash start.sh data` runs the data generators instead, writing src/generated/resources.
set -euo pipefail
cd "$(dirname "$0")"
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)
export JAVA_HOME PATH="$JAVA_HOME/bin:$PATH"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
main=net.minecraft.server.Main
[ "${1:-}" = data ] && main=net.minecraft.data.Main
mkdir -p run
cd run
exec java -Xshare:off --sun-misc-unsafe-memory-access=allow -Djava.system.class.loader=net.neoforged.fml.loading.StandInClassLoader \
    -cp "../target/classes:$(cat ../target/cp.txt)" "$main" ${1:+../src/generated/resources}
