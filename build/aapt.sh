#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes on the class path,
# fixes their resources for aapt v1 and runs aapt over the app's res and theirs (R.java + resources.ap_).
set -euo pipefail
T=${1:-target}; B=$(pwd)
rm -rf "$T/aar" "$T/aar-test" "$T/aapt-ids" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/aar-test" "$T/classes" "$T/test-classes" "$T/aapt-ids/res/values" "$T/generated-sources/aapt"
for kind in main test; do
  out=$T/aar; cls=$T/classes
  [ $kind = test ] && out=$T/aar-test && cls=$T/test-classes
  for f in "$T"/aar-files/$kind/*.aar; do
    [ -e "$f" ] || continue
    d=$out/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$cls"; done
  done
done
# aapt v1 fix-ups on the unpacked copies
find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "$T"/aar/*/res 2>/dev/null | sed 's#@+id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aapt-ids/res/values/ids.xml"
args=(); pkgs=com.android.consumerapp:app
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs=$pkgs:$p
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${args[@]}" -S "$T/aapt-ids/res" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -J "$T/generated-sources/aapt" -F "$T/resources.ap_" --extra-packages "$pkgs"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.callador.goldstar
P
