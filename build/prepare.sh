#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars: its classes into target/classes (test-scope AARs into
# target/test-aar-classes, on the tests' class path), its res/ and manifest package collected; then aapt
# writes R for the app and every library package, and the resource package that Robolectric reads.
set -euo pipefail
target=$1; frameworkres=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
resargs=(); packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/$name
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  out=$target/classes
  case "$name" in androidx.test*|org.robolectric*) out=$target/test-aar-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$out" -x "META-INF/*" >/dev/null || [ $? -eq 11 ]   # 11: a jar with nothing but META-INF
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resargs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
packages+=(com.quavevex.audio)   # the audio module reads its own R
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${resargs[@]}" --extra-packages "$extra" -I "$frameworkres" \
  -A "$base/src/main/assets" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The project's own native library (md5jni/SignTool loads it), built for this host.
mkdir -p "$target/native"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in "$base"/src/main/c/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$(basename "$c" .c).so" "$c"
done
