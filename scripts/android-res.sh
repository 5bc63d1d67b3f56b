#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every resolved AAR to target/aar-files/.
#   1. unpacks each AAR to target/aars/<name>/ and the content of its classes.jar (+ libs/*.jar)
#      into target/classes, so javac and surefire see the library classes;
#      and rewrites the AARs' res/ copies so that aapt v1 accepts them (sanitize_aar_res.py);
#   2. runs aapt (Debian's, v1) on the app's res/ + every AAR's res/ + the app's assets ->
#      binary resource APK target/resources.ap_ and the app's R.txt; gen_r.py writes R.java for
#      the app package, the extra app packages and every library package from it
#      (target/generated-sources/r);
#   3. writes com/android/tools/test_config.properties for Robolectric (4.18.1 reads only
#      android_merged_manifest, android_resource_apk, android_custom_package: the assets
#      must be inside the resource APK, android_merged_assets is ignored).
# Usage: android-res.sh <project basedir> <project build dir>
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$2
APP_PACKAGE=com.v.dub
APP_EXTRA_PACKAGES=com.lib.audioedit,com.viterbi.common,com.example.videoedit
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

if { ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; } && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
  bash "$BASE/scripts/install-android-tools.sh"
fi
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: needs Debian's aapt and android-framework-res:" >&2
  echo "  apt-get install -y aapt android-framework-res   (or run scripts/install-android-tools.sh)" >&2
  exit 1
fi

AARS=$OUT/aars
CLASSES=$OUT/classes
STAMP=$OUT/aars.stamp

# ---- 1. unpack AARs (skipped when the set of AAR files did not change) ----
sig=$(cd "$OUT/aar-files" && ls -l --time-style=+%s *.aar | md5sum | cut -d' ' -f1)
if [ ! -f "$STAMP" ] || [ "$(cat "$STAMP")" != "$sig" ]; then
  # the dependency set changed: start target/classes afresh so no class of a replaced
  # version lingers (javac then recompiles the app, its classes being gone)
  rm -rf "$AARS" "$CLASSES"
  mkdir -p "$AARS" "$CLASSES"
  for f in "$OUT"/aar-files/*.aar; do
    d=$AARS/$(basename "$f" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$CLASSES" && jar xf "$j")
    done
  done
  # the AARs' own manifests would only confuse: the app's classes dir is not a jar
  rm -f "$CLASSES/META-INF/MANIFEST.MF"
  # make the AARs' res/ (written for aapt2) acceptable to aapt v1 and API 29 framework-res
  python3 "$BASE/scripts/sanitize_aar_res.py" "$FRAMEWORK_RES" "$AARS"/*/res
  echo "$sig" > "$STAMP"
fi

# ---- 2. aapt ----
# aapt: the FIRST -S has the highest priority. App first, then libraries ordered by the size of
# their R.txt (a library's R.txt also lists its dependencies' resources, so consumers come
# before the libraries they may override).
res_args=(-S "$BASE/src/main/res")
while read -r _ d; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
done < <(for d in "$AARS"/*; do echo "$( (cat "$d/R.txt" 2>/dev/null || true) | wc -l) $d"; done | sort -k1,1nr -k2)

RTXT=$OUT/r-txt   # aapt writes R.txt only together with -J (its R.java there is not used)
rm -rf "$RTXT"
mkdir -p "$RTXT"
aapt_cmd=(aapt package -f --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml"
  -I "$FRAMEWORK_RES"
  "${res_args[@]}"
  -J "$RTXT" --output-text-symbols "$RTXT"
  -F "$OUT/resources.ap_")
printf '%q ' "${aapt_cmd[@]}" > "$OUT/aapt-command.txt"
"${aapt_cmd[@]}"
# the assets go in after aapt, whose v1 refuses file names outside ASCII (the app's lists have
# Chinese names)
[ -d "$BASE/src/main/assets" ] && python3 - "$OUT/resources.ap_" "$BASE/src/main/assets" <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], 'a') as apk:
    for root, _, files in os.walk(sys.argv[2]):
        for name in files:
            apk.write(os.path.join(root, name), 'assets/' + os.path.relpath(os.path.join(root, name), sys.argv[2]))
PY
GEN=$OUT/generated-sources/r
rm -rf "$GEN"
python3 "$BASE/scripts/gen_r.py" "$RTXT/R.txt" "$GEN" "$APP_PACKAGE,$APP_EXTRA_PACKAGES" "$AARS"/*

# ---- 3. Robolectric test config ----
CFG=$OUT/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-res.sh: wrote $OUT/resources.ap_ and $CFG/test_config.properties"
