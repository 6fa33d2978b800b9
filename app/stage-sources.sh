#!/usr/bin/env bash
# Copies the sources ($1) to the folder the compilers read ($2), leaving out each path listed in
# the exclude list ($3, paths relative to $1; '#' starts a comment, a path ending in / is a folder),
# and empties the classes folder ($4), so that no class of an earlier build stands in for a source
# left out.
set -euo pipefail
src=$1; out=$2; list=$3; classes=$4
rm -rf "$out" "$classes"; mkdir -p "$out"
cp -a "$src/." "$out/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | while read -r path; do
  [ -n "$path" ] && rm -rf "${out:?}/$path"
done
exit 0
