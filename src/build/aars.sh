#!/usr/bin/env bash
# Build step run by maven-antrun-plugin in generate-sources (see pom.xml), with the build directory
# and the project directory as arguments: unpacks every AAR
# dependency listed in <target>/aars.txt, puts their class jars into target/classes, and runs
# Debian's aapt once over the app's resources and every AAR's resources, which writes the R
# classes (the app's and each library's) and target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1
base=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
resdirs=()
packages=(com.common.myapplibrary)
while IFS= read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
    done
  fi
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done < "$target/aars.txt"
appres=()
[ -d "$base/src/main/res" ] && appres=(-S "$base/src/main/res")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${appres[@]}" "${resdirs[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
# aapt writes a Manifest.java for the manifest's <permission>; the app keeps its own class of that name.
rm -f "$target/generated-sources/r/com/obnoria/communitymall/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
