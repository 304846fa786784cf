#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (classes into target/classes), then runs
# Debian's aapt over the app's resources and theirs: R sources for the app and every library, and target/app.ap_,
# the resource APK that Robolectric loads.
set -e
T=target
mkdir -p $T/classes $T/empty-sourcepath $T/generated-sources/r
for a in $T/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
done
RES="-S src/main/res"
PKGS="com.oh.app.common:com.oh.minitools"
for d in $T/aar/*/; do
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$PKGS"
