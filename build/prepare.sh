#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, their res
# to aapt, which makes R for the app and each AAR's package and the resource apk that Robolectric reads.
set -e
T=target
rm -rf $T/aar $T/gen
mkdir -p $T/aar $T/classes $T/gen $T/test-classes/com/android/tools
res=()
pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then
    # Debian's aapt reads neither <id name=".."/> in values nor the API 31 attribute android:lStar
    find "$d/res" -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/app.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
echo "android_resource_apk=$PWD/$T/app.apk" > $T/test-classes/com/android/tools/test_config.properties
