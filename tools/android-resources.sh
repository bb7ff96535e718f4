#!/bin/bash
# Build step: unpacks the aars that Maven copied to target/aars, puts their classes where javac and
# the tests see them, and turns their res/ and src/main/res into R classes and target/resources.ap_
# with Debian's aapt. Robolectric finds the resource apk through test_config.properties.
set -e
cd "$(dirname "$0")/.."
T="$PWD/target"
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  if [ -d "$d/res" ]; then
    # Debian's aapt rejects <id name="x"/> in values files.
    grep -rlE '<id name="[^"]+"\s*/>' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
    res+=(-S "$d/res")
  fi
done
# Aars that only the tests use (Robolectric's androidx.test): their classes go to the tests.
for aar in "$T"/test-aars/*.aar; do
  if [ ! -f "$T/aars/$(basename "$aar")" ]; then
    unzip -qo "$aar" classes.jar -d "$T/aar/test"
    unzip -qo "$T/aar/test/classes.jar" -d "$T/test-classes"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.eldetec.watchme
PROPS
