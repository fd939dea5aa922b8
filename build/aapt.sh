#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aars, puts its classes on the class path (target/classes) and
# runs the one aapt call that makes R for the app and for each library package, plus the resource table
# (target/resources.ap_) that Robolectric reads.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
unpacked="$target/aars-unpacked"
mkdir -p "$target/classes" "$target/generated-sources/r" "$unpacked"
res_args=()
packages=()
while read -r aar; do
  rel="${aar#"$aars"/}"
  dir="$unpacked/$(dirname "$rel" | tr / .)"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -x "META-INF/*" -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; fi
    done
  fi
  # androidx resources clash with support-compat's attributes; the code needs none of them
  case "$rel" in androidx/*) continue ;; esac
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done < <(find "$aars" -name '*.aar' | sort)
extra="$(IFS=:; echo "${packages[*]}")"
# a build for another stand-in port (STANDIN_PORT) overlays baseURL; the first -S folder wins
overlay=()
if [ -n "${STANDIN_PORT:-}" ] && [ "$STANDIN_PORT" != 8089 ]; then
  mkdir -p "$target/port-res/values"
  sed -n 's|.*<string name="baseURL">\(.*\)</string>.*|\1|p' "$base/src/main/res/values/strings.xml" \
    | sed "s|:8089/|:$STANDIN_PORT/|" \
    | sed 's|.*|<resources><string name="baseURL">&</string></resources>|' > "$target/port-res/values/port.xml"
  overlay=(-S "$target/port-res")
fi
aapt package 2> >(grep -v "libpng warning" >&2) -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${overlay[@]}" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
