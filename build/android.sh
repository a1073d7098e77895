#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class paths, and runs Debian's aapt over the app's and
# the AARs' resources. aapt writes R for the app and for every library package, and the resource
# package that Robolectric loads, so the ids agree.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
pkgs=()
for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar)
    d="$T/aar/$n"
    unzip -qo "$a" -d "$d"
    case "$n" in
        androidx.test*) out="$T/test-classes" ;;
        *) out="$T/classes" ;;
    esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ "$out" = "$T/test-classes" ] && continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -S src/main/res "${res[@]}" "${assets[@]}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.selnelor.iparty
EOF
