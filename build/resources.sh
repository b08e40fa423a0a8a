#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): puts each AAR's classes onto the class
# paths, merges the assets, runs Debian's aapt to make R (constant ids) and the resource apk,
# and writes the test config through which Robolectric finds the app's resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/merged-assets
res=(-S src/main/res)
pkgs=
for a in $t/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" 'classes.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
    unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $t/classes && touch "$d/.unpacked"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs="${pkgs:+$pkgs:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. $t/merged-assets/
if [ -x build/assets.sh ]; then build/assets.sh $t/merged-assets; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ -A $t/merged-assets --extra-packages "$pkgs"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/merged-assets
android_custom_package=com.example.ixneren
PROPS
