#!/usr/bin/env bash
# Build step (generate-sources): unpacks the libraries' aars and puts their classes on the class path
# (Robolectric's own aars' in test-aar-classes, which the tests' class path adds); then Debian's aapt
# makes, from the app's resources and theirs, R for the app and for each library package, and the
# resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar classes test-aar-classes generated-sources/r
res=()
packages=()
for a in aars/*.aar test-aars/*.aar; do
  [ -f "$a" ] || continue
  d=aar/$(basename "$a" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "../../$a")
  case "$a" in test-*) out=test-aar-classes ;; *) out=classes ;; esac
  [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "../$d/classes.jar")
  [ "$out" = classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
