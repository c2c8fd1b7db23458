#!/usr/bin/env bash
# Resource step of the build, with Debian's aapt2: unzips each AAR, extracts its classes into
# target/classes (test AARs into target/test-classes), compiles each res/ folder and links them,
# with src/main/assets, into target/resources.ap_ and one set of R classes with the same ids for
# the app and for each package of the tree that reads R.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
OWN_PACKAGES=com.valbelor.guitlearn:com.valbelor.tuner:com.valbelor.metronome:com.synetix.chord
mkdir -p "$T/flat"
libs=(); pkgs=()
unpack() {
  local aar=$1 out=$2 d=${1%.aar} j n
  rm -rf "$d" && unzip -qo "$aar" -d "$d"; mkdir -p "$out"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  [ "${3:-}" = res ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || return 0
  n=$(basename "$d"); aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"
  libs+=(-R "$T/flat/$n.zip")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
}
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes" res; done
for aar in "$T"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$T/test-classes"; done
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}"):$OWN_PACKAGES
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
# aapt2-stable-ids.txt keeps the attrs of SweetAlert's Rotate3dAnimation in the order its compiled
# code indexes them (rollType, fromDeg, toDeg, pivotX, pivotY); sorted by name, its dialogs throw.
aapt2 link --stable-ids aapt2-stable-ids.txt -o "$T/resources.ap_" -I "$FRAMEWORK_RES" --manifest src/main/AndroidManifest.xml \
  --java "$T/generated-sources/r" --extra-packages "$extra" --auto-add-overlay \
  "${assets[@]}" "${libs[@]}" -R "$T/flat/app.zip"
echo "aapt2 ok"
