#!/usr/bin/env bash
# Build step: unpacks the AARs that Maven copied, puts their classes on the class path (target/classes) and compiles
# src/main/res with their resources into the R classes and the resource apk that Robolectric loads.
set -euo pipefail
target=$1
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}/
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
  done
  [ -d "$aar"res ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)
  # the com.android.support 28.0.0 resources clash with androidx core's; their classes stay
  case $pkg in android.support.*) continue ;; esac
  res+=(-S "$aar"res)
  # androidx.cardview keeps the first commit's own R class
  [ "$pkg" = androidx.cardview ] || pkgs+=("$pkg")
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norriren.ojoeventlite
PROPS
