#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): puts each AAR's classes on the class path,
# makes R.java and the resource apk with aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
framework=$2
root=$(pwd)
mkdir -p "$target/classes" "$target/test-libs" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S src/main/res)
packages=()
for file in "$target"/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar="$target/aars/$name"
  rm -rf "$aar" && mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then
    # androidx.test (monitor and what it brings) is for the tests alone.
    if [[ $name == androidx.test.* ]]; then out="$target/test-libs"; else out="$target/classes"; fi
    (cd "$out" && unzip -qo "$aar/classes.jar" -x 'META-INF/*')
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -I "$framework" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.ixnotra
PROPS
