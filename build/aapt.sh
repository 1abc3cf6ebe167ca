#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes), then has Debian's aapt
# make R (the app's and each AAR's package) and the resource apk that Robolectric reads.
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools
RES=(-S src/main/res)
PKGS=()
for a in $T/aars/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$a")
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && (cd $T/classes && jar xf "$OLDPWD/$j" && rm -rf META-INF)
        done
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
    fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -I "$FRAMEWORK" \
    -J $T/generated-sources/r ${EXTRA:+--extra-packages $EXTRA} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalrolin.transport
PROPS
