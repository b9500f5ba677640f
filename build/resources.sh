#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (it puts none on a class path): their classes go beside the
# project's own classes (the test-only ones beside the test classes), in class folders that start
# afresh at each build. Then makes R
# (com.velnevio.aaomsevents.R and each linked library's own R) and the packaged resources with
# Debian's aapt, from the manifest, src/main/res and the AARs' res folders, and tells Robolectric
# where they are (com/android/tools/test_config.properties).
# Usage: build/resources.sh TARGET_DIR R_SOURCE_DIR
set -euo pipefail
target=$1
gen=$2
framework=/usr/share/android-framework-res/framework-res.apk
libres=()
packages=()
for kind in main test; do
  classes="$target/classes"
  [ "$kind" = test ] && classes="$target/test-classes"
  # the libraries' classes are unpacked once into lib-<kind> (again when the set of AARs changes);
  # each build starts its class folder from a fresh copy of them, so no class of an earlier build
  # (say, of a file that has since gone back on a list) is left on the class path
  lib="$target/lib-$kind"
  stamp=$(ls "$target/aar-files/$kind"/*.aar 2>/dev/null | md5sum | cut -d' ' -f1)
  if [ "$(cat "$lib.stamp" 2>/dev/null)" != "$stamp" ]; then
    rm -rf "$lib"; mkdir -p "$lib"; fresh=1
  else
    fresh=0
  fi
  for file in "$target/aar-files/$kind"/*.aar; do
    aar="$target/aars/$(basename "$file" .aar)"
    if [ ! -d "$aar" ]; then
      mkdir -p "$aar"
      unzip -q -o "$file" -d "$aar"
      # aapt 1 reads a value-file id only in the form <item type="id" name="x"/>
      [ -d "$aar/res" ] && find "$aar/res" -path '*/values*' -name '*.xml' \
        -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    if [ $fresh = 1 ]; then
      for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$lib"
      done
    fi
    [ "$kind" = main ] && [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
    libres+=(-S "$aar/res")
    packages+=("$(grep -o -m1 'package="[^"]*"' "$aar/AndroidManifest.xml" | cut -d'"' -f2)")
  done
  echo "$stamp" > "$lib.stamp"
  rm -rf "$classes"
  cp -al "$lib" "$classes"
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
  "${assets[@]}" -I "$framework" --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velnevio.aaomsevents
PROPS
