#!/bin/bash
# Puts the classes of every unpacked AAR into target/classes and links the app's resources with
# the AARs' res folders through Debian's aapt: R.java (constant ids, one R per library package)
# and the resource apk that Robolectric loads through test_config.properties.
set -e
FRAMEWORK="$1"
cd "$(dirname "$0")/.."
BASE="$PWD"
T="$BASE/target"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-res" "$T/test-classes/com/android/tools"
RES_ARGS=(-S "$BASE/src/main/res")
PACKAGES=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    [ "$aar" -nt "$dir" ] && rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        rm -rf "$T/aar-res/$name" && cp -r "$dir/res" "$T/aar-res/$name"
        # Debian's aapt does not read <id name="x"/> in values files.
        find "$T/aar-res/$name" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        RES_ARGS+=(-S "$T/aar-res/$name")
        PACKAGES+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" \
    -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.lanvilin.callernamelocation
PROPS
