#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, before the AAR/aapt step.
# Lays out target/src-build: a tree of symbolic links to every file of src/main/java except those
# named in build/not-in-build.txt (first-commit files that do not compile yet). Both compilers read
# this tree, so a listed file reaches neither kotlinc (which reads every .java of its source roots)
# nor javac; the files themselves stay where they are.
# ALL_SOURCES=true (mvn -Pall-sources ...) links every file, to count what the whole tree still lacks.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
SRC="$BASEDIR/src/main/java"
OUT="$TARGET/src-build"
LIST="$BASEDIR/build/not-in-build.txt"
rm -rf "$OUT"; mkdir -p "$OUT"
cp -rs "$SRC/." "$OUT/"
left=0
if [ "${ALL_SOURCES:-false}" != "true" ] && [ -f "$LIST" ]; then
  # one path a line, relative to src/main/java; text after the path ('  # why') is a note
  while read -r path _; do
    case "$path" in ''|'#'*) continue ;; esac
    if [ -L "$OUT/$path" ]; then rm "$OUT/$path"; left=$((left+1)); fi
  done < "$LIST"
fi
echo "[src] $(find "$OUT" -type l | wc -l) files in the build, $left left out by $(basename "$LIST")"
