#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes on the class path, res for aapt), then lets
# Debian's aapt build the resources apk for Robolectric and R for the app and each library.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/aar
for f in $t/aar-test/*.aar; do
  n=$(basename "$f" .aar)
  [ -d $t/aar/$n ] && continue
  unzip -qo "$f" -d $t/aar/$n
  out=$t/test-classes
  [ -e $t/aar-main/$n.aar ] && out=$t/classes
  [ -f $t/aar/$n/classes.jar ] && unzip -qo $t/aar/$n/classes.jar -d $out
done
apk=$t/resources.ap_
if [ -f $apk ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer $apk)" ]; then exit 0; fi
res=() pkgs=()
for d in $t/aar/*/; do
  [ -e $t/aar-main/$(basename "$d").aar ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $apk
