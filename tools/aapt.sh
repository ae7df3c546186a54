#!/bin/sh
# Run by the build (generate-sources): unpacks the AARs that Maven copied to target/aars-main and
# target/aars-test, puts their classes on the class paths (target/classes, target/test-classes),
# and runs Debian's aapt over the app's and the libraries' resources. It writes R for the app and
# for each library package to target/generated-sources/r and the resources package that
# Robolectric reads to target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/generated-sources/r $T/classes $T/test-classes
RES=""
PKGS=""
for kind in main test; do
  out=$T/classes
  [ $kind = test ] && out=$T/test-classes
  for f in $T/aars-$kind/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$kind/$(basename "$f" .aar)
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d $out
    done
    if [ $kind = main ] && [ -d "$d/res" ]; then
      RES="$RES -S $d/res"
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      PKGS="$PKGS${PKGS:+:}$pkg"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res $RES --extra-packages "$PKGS" -J $T/generated-sources/r -F $T/resources.ap_
