#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR into target/aar-files/.
#  1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, so kotlinc, javac and
#     surefire all see them (Maven never puts an AAR itself on a class path);
#  2. runs Debian's aapt (v1) over src/main/res + the AARs' res/ to produce R.java for the app
#     package and every library package that has resources, plus a binary resources apk;
#  3. writes com/android/tools/test_config.properties for Robolectric;
#  4. links every source file of src/main/java into target/build-src, except the files that
#     excluded-sources.txt names (first-commit files not yet in the build).
set -euo pipefail
T=$1; PKG=$2
BASE=$(cd "$(dirname "$0")/.." && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
AARS=$T/aars
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/android" "$T/generated-test-resources/android/com/android/tools"

# 4. the compiled source tree: src/main/java less the files still out of the build
SRC=$T/build-src
rm -rf "$SRC"; mkdir -p "$SRC"
sed -n 's/^\(src\/main\/java\/[^:]*\):.*/\1/p' "$BASE/excluded-sources.txt" | sort > "$T/excluded.lst"
(cd "$BASE" && find src/main/java -type f \( -name '*.kt' -o -name '*.java' \) | sort | comm -23 - "$T/excluded.lst") |
while read -r f; do
  d=$SRC/${f#src/main/java/}; mkdir -p "$(dirname "$d")"; ln -s "$BASE/$f" "$d"
done

# 0. unpack AARs copied by maven-dependency-plugin:copy-dependencies
rm -rf "$AARS"; mkdir -p "$AARS"
for a in "$T"/aar-files/*.aar; do unzip -qo "$a" -d "$AARS/$(basename "$a" .aar)"; done

# 1. classes
for d in "$AARS"/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
done

# 2. resources
FILTERED=$T/android/aar-res
rm -rf "$FILTERED"; mkdir -p "$FILTERED"
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AARS"/*/; do
  name=$(basename "$d")
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$FILTERED/$name"
    RES_ARGS+=(-S "$FILTERED/$name")
  fi
  # library classes reference <pkg>.R only if the library has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ "$pkg" != "$PKG" ]; then PKGS+=("$pkg"); fi
done
"$AAPT" dump resources "$FW" 2>/dev/null | grep -o 'android:attr/[A-Za-z0-9_]*:' | sort -u > "$T/android/fw-attrs.txt"
python3 "$BASE/tools/filter-res.py" "$FILTERED" "${FW_API:-29}" "$T/android/fw-attrs.txt"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${RES_ARGS[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/android/resources.ap_"
ASSETS=$BASE/src/main/assets; [ -d "$ASSETS" ] || { ASSETS=$T/android/assets; mkdir -p "$ASSETS"; }
cat > "$T/generated-test-resources/android/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$PKG
PROPS
echo "android-prep: $(ls -d "$AARS"/*/ | wc -l) AARs, R for $PKG + ${#PKGS[@]} library packages"
