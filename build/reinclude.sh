#!/bin/bash
# Usage: build/reinclude.sh [DIR] [--all]. In DIR (a checkout), tries to bring files into the build:
# with --all it starts from an empty exclusion list, else from the current one less the paths given in
# $REINCLUDE (a file of paths, optional). Then compiles, and adds each failing file to build/excluded.txt,
# until the compile passes. Each compile starts from clean classes (stale classes hide failures). Log of the last compile: DIR/target/iter.log
D=${1:-$(dirname "$0")/..}; cd "$D" || exit 1
if [ "$2" = "--all" ]; then : > build/excluded.txt; fi
if [ -n "$REINCLUDE" ] && [ -f "$REINCLUDE" ]; then grep -vxF -f "$REINCLUDE" build/excluded.txt > build/excluded.tmp; mv build/excluded.tmp build/excluded.txt; fi
for i in $(seq 1 40); do
  rm -rf target/classes target/kotlin-classes target/aar target/build-src target/kotlin-ic
  mkdir -p target; mvn -q -B -o compile > target/iter.log 2>&1 && { echo "PASS at iter $i"; break; }
  bad=$(grep -oE '^\[ERROR\] '"$PWD"'/target/build-src/[^:]+\.(java|kt)' target/iter.log | sed 's#^\[ERROR\] '"$PWD"'/target/build-src/##' | sort -u | while read f; do [ -f "src/main/java/$f" ] && echo "$f"; done)
  n=$(echo "$bad" | grep -c .)
  echo "iter $i: $n failing"
  [ "$n" = 0 ] && { echo "errors outside src/main/java:"; grep ERROR target/iter.log | head -20; break; }
  echo "$bad" >> build/excluded.txt
  sort -u -o build/excluded.txt build/excluded.txt
done
