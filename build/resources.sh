#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (it puts none on a class path): their classes go beside the
# project's own classes (the test-only ones beside the test classes), in class folders that start
# afresh at each build. Then makes R
# (com.velnevio.aaomsevents.R and each linked library's own R) and the packaged resources with
# Debian's aapt, from the manifest, src/main/res and the AARs' res folders, and tells Robolectric
# where they are (com/android/tools/test_config.properties).
# Usage: build/resources.sh TARGET_DIR R_SOURCE_DIR
set -euo pipefail
export LC_ALL=C  # one sort order for comm in rewrite_res
target=$1
gen=$2
framework=/usr/share/android-framework-res/framework-res.apk
# the framework's attribute names, for rewrite 6 of rewrite_res below
fwattrs="$target/framework-attrs.txt"
[ -s "$fwattrs" ] || aapt dump resources "$framework" | grep -oE 'android:attr/[A-Za-z0-9_]+' \
  | sed 's#android:attr/##' | sort -u > "$fwattrs"
libres=()
packages=()
# Debian's aapt is aapt 1 of Android 10 (framework-res of API 29); newer libraries' resources are
# written for aapt2 and a newer framework. Each step below rewrites one construct of an unpacked
# AAR's res folder into one that aapt 1 reads, with the same meaning on the JVM.
rewrite_res() {
  local res=$1
  local values
  # 1. folders for API 30 and up (material's values-v31, color-v31: dynamic colours) use framework
  #    attributes and colours that API 29 lacks: they go, and the base resources stand for them
  find "$res" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' \
    -exec rm -rf {} +
  values=$(find "$res" -path '*/values*' -name '*.xml')
  # 2. a value-file id: aapt 1 reads it only in the form <item type="id" name="x"/>
  [ -n "$values" ] && sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' $values
  # 3. <macro name="m">value</macro> (aapt2 only; material 1.9+): each @macro/m reference takes
  #    the value in its place, and the macro elements go
  if [ -n "$values" ] && grep -qs '<macro ' $values; then
    sed -n -E 's#^[[:space:]]*<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1\\b|\2|g#p' $values \
      > "$res.macros.sed"
    find "$res" -name '*.xml' -exec sed -i -E -f "$res.macros.sed" {} +
    sed -i -E '/^[[:space:]]*<macro name=.*<\/macro>/d' $values
  fi
  # 4. an android: attribute named with a format inside a declare-styleable (constraintlayout 2):
  #    aapt 1 takes it as a second definition of the framework's attribute; without the format
  #    it only refers to it
  [ -n "$values" ] && sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' $values
  # 5. a dimen whose value is a fraction (material 1.9: <dimen name="x">30%</dimen>): aapt 1 takes
  #    a fraction only in an item of that format
  [ -n "$values" ] && sed -i -E 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' $values
  # 6. a styleable's android:X that API 29's framework lacks (core 1.6+: android:lStar) becomes a
  #    library attribute android_X: R keeps the field Styleable_android_X that the library's code
  #    reads (aapt names both alike); no XML that is left sets it, so the value is never there
  local attr
  for attr in $([ -n "$values" ] && grep -shoE '<attr name="android:[A-Za-z0-9_]+"' $values | cut -d: -f2 \
      | tr -d '"' | sort -u | comm -23 - "$fwattrs"); do
    sed -i -E "s#<attr name=\"android:$attr\"[[:space:]]*/>#<attr name=\"android_$attr\" format=\"float\"/>#g" $values  # lStar's format
  done
  # 7. a layout's forward reference @id/x to an id that a later view defines (material 1.4+ layouts):
  #    aapt 1 reads ids in file order, so every layout reference also creates the id (@+id/x)
  find "$res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#="@id/#="@+id/#g' {} +
  return 0
}
rewrites=$(declare -f rewrite_res | md5sum | cut -d' ' -f1)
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
    # unpacked (and rewritten) once, again when the rewrites below change
    if [ "$(cat "$aar.rewrites" 2>/dev/null)" != "$rewrites" ]; then
      rm -rf "$aar"; mkdir -p "$aar"
      unzip -q -o "$file" -d "$aar"
      [ -d "$aar/res" ] && rewrite_res "$aar/res"
      echo "$rewrites" > "$aar.rewrites"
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
