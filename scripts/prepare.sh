#!/usr/bin/env bash
# Joins the AARs to the build (Maven puts no AAR on a class path): their classes go to
# target/classes (test-only AARs to target/test-classes), their resources are linked with the
# app's by aapt, which writes R for the app and every AAR package, and Robolectric is told where
# the merged resources are.
set -euo pipefail
base="$1"
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-res"

unpack() { # aar, classes dir, whether its resources join the app's
    local tmp
    tmp=$(mktemp -d)
    unzip -q -o "$1" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    rm -rf "$2/META-INF"
    if [ "$3" = res ] && [ -n "$(ls -A "$tmp/res" 2>/dev/null)" ]; then
        local name
        name=$(basename "$1" .aar)
        rm -rf "$t/aar-res/$name"
        mkdir -p "$t/aar-res/$name"
        cp -r "$tmp/res" "$t/aar-res/$name/res"
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1 > "$t/aar-res/$name/package"
    fi
    rm -rf "$tmp"
}

rm -rf "$t/aar-res"/*
for aar in "$t"/aar-main/*.aar; do
    unpack "$aar" "$t/classes" res
done
for aar in "$t"/aar-test/*.aar; do
    [ -f "$t/aar-main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes" no
done

res_args=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
# The live-class SDK's R, which its two Kotlin files use, is made here too.
packages="com.baijiayun.live.ui"
for dir in "$t"/aar-res/*/; do
    [ -d "$dir/res" ] || continue
    res_args+=(-S "$dir/res")
    packages="$packages${packages:+:}$(cat "$dir/package")"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$fw" -J "$t/generated-sources/r" --extra-packages "$packages" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=cn.net.valnoza.study
PROPS
