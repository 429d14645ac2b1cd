#!/usr/bin/env bash
# Android prep for a plain Maven + Robolectric build (run by exec-maven-plugin in generate-sources).
#   $1: file listing main-scope AARs (compile+runtime), ':'-separated  (dependency:build-classpath)
#   $2: file listing all test-scope AARs (superset of $1)
#   $3: the app's R package (manifest package)
# Produces: AAR classes in target/classes (main) / target/test-classes (test-only),
#   R.java for the app and every AAR package in target/generated-sources/r,
#   the linked resource APK target/android/resources.ap_,
#   target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
MAIN_LIST=$1 TEST_LIST=$2 APP_PKG=$3
T=target
FW=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "missing $tool: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "missing $FW: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r" "$T/android"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"

RES=() PKGS=()
explode() {  # $1 = .aar, $2 = where its classes go, $3 = yes to use its res/
  local aar=$1 dest=$2 d pkg j
  d=$T/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    # skip absent and empty (22-byte) jars: bugly's classes.jar is empty, its code is in libs/
    if [ -f "$j" ] && [ "$(stat -c %s "$j")" -gt 22 ]; then unzip -qo "$j" -d "$dest"; fi
  done
  [ "$3" = yes ] || return 0
  # aapt (v1) rejects what aapt2 accepts: a format on an android: attr inside declare-styleable
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [[ " ${PKGS[*]-} " != *" $pkg "* ]] && PKGS+=("$pkg")
  return 0
}
IFS=: read -r -a MAIN <<< "$(cat "$MAIN_LIST")" || true
IFS=: read -r -a ALL <<< "$(cat "$TEST_LIST")" || true
for a in ${MAIN[@]+"${MAIN[@]}"}; do explode "$a" "$T/classes" yes; done
for a in ${ALL[@]+"${ALL[@]}"}; do
  [[ ":$(cat "$MAIN_LIST"):" == *":$a:"* ]] || explode "$a" "$T/test-classes" no
done

rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# The ad SDK's R (com.bfy.adlibrary.R, its colour black) comes from the app's own res.
PKGS+=(com.bfy.adlibrary)

# App res first: with several -S, the leftmost wins; the rest are overlays (--auto-add-overlay).
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res ${RES[@]+"${RES[@]}"} \
  -I "$FW" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]-}")" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prep: ${#MAIN[@]} main AARs, R packages: $APP_PKG ${PKGS[*]-}"
