#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unzips the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes into target/classes, mends their resources for Debian's aapt 1, and runs aapt
# over src/main/res and every AAR's res. It writes the R classes to target/generated-sources/r and the resource
# APK that Robolectric reads (src/test/resources/com/android/tools/test_config.properties) to target/lorritra.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/assets"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/assets"

res_dirs=()
packages=(com.lorritra.framework com.lorritra.imui)
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/assets/"
  # Amplify core: its dev menu uses a navigation graph that aapt 1 cannot read
  rm -rf "$dir/res/navigation" "$dir/res/layout/activity_dev_menu.xml"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      's#<attr format="[a-z|]+" name="android:#<attr name="android:#g; s#<id name="([^"]+)"( ?/>)#<item type="id" name="\1"/>#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_dirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A "$T/assets" \
  -I "$FRAMEWORK_RES" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/lorritra.ap_"
