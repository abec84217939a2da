#!/usr/bin/env bash
# Build step for the AARs that Maven copied to target/aar and target/aar-test: unpacks them, puts
# their classes beside the app's and the tests', links src/main/res with every library's res/
# through Debian's aapt, writes R for the app's package and for each library's own package, and
# the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools"

unpack() { # $1: folder of AARs, $2: class folder
    for file in "$1"/*.aar; do
        [ -d "${file%.aar}" ] || unzip -qo "$file" -d "${file%.aar}"
        for jar in "${file%.aar}"/classes.jar "${file%.aar}"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

res=(-S src/main/res)
packages=()
for aar in "$target"/aar/*/; do
    if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$target/resources.ap_
android_custom_package=com.cash.world.app.earn
PROPS
