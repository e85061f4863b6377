#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): puts the unpacked AARs' classes on the class
# path, runs Debian's aapt over the app's and the AARs' resources, writes R (and R2) for every
# package that reads it, the resource APK and the test config that Robolectric reads.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t="$top/target"
fw=/usr/share/android-framework-res/framework-res.apk
classes="$t/classes"; testclasses="$t/test-classes"
mkdir -p "$classes" "$testclasses" "$t/generated-sources/r" "$t/res-merged"

for f in "$t"/aar-files/*.aar; do
  d="$t/aars/$(basename "$f" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f")
done

# AAR classes: the test runner's AARs go to the test class path, all others to the main one.
res_args=(); pkgs="com.seltador.bear.ec:com.seltador.bears:com.netease.nim.uikit:com.pelnodor.languagelib"
for d in "$t"/aars/*/; do
  name=$(basename "$d")
  dest="$classes"
  case "$name" in *.monitor|*.espresso-idling-resource) dest="$testclasses" ;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] || continue
    stamp="$t/aars/.$(echo "$j" | md5sum | cut -c1-12)"
    [ "$stamp" -nt "$j" ] && continue
    (cd "$dest" && unzip -qqo "$j" -x "META-INF/*" || true) && touch "$stamp"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done

# The merged manifest: the app's, under its application id.
sed 's/package="com.daldarel.nayou"/package="com.tim.thbpay"/' "$top/src/main/AndroidManifest.xml" > "$t/res-merged/AndroidManifest.xml"
assets=(); [ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$t/generated-sources/r" --extra-packages "$pkgs" \
  --rename-manifest-package com.tim.thbpay -F "$t/resources.ap_"

# The app's own com.daldarel.nayou.Manifest stands in the sources: drop aapt's.
find "$t/generated-sources/r" -name Manifest.java -delete

# ButterKnife's R2: a copy of the screens' R under the name R2.
ec="$t/generated-sources/r/com/seltador/bear/ec"
sed 's/\bclass R\b/class R2/; s/\bprivate R()/private R2()/' "$ec/R.java" > "$ec/R2.java"

mkdir -p "$testclasses/com/android/tools"
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$t/res-merged/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.daldarel.nayou
PROPS
