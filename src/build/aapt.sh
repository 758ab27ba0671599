#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (and target/test-aars) and runs Debian's aapt
# once over the app's and the AARs' resources: it writes every R under target/generated-sources/r
# and the resource apk (with the assets) that Robolectric reads, target/resources.ap_.
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk

unpack_classes() { # aar, output folder
    local tmp
    tmp=$(mktemp -d)
    unzip -q -o "$1" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
    done
    echo "$tmp"
}

mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    tmp=$(unpack_classes "$aar" "$target/classes")
    if [ -d "$tmp/res" ]; then
        rm -rf "$target/aar-res/$name"
        mkdir -p "$target/aar-res/$name"
        cp -r "$tmp/res" "$target/aar-res/$name/res"
        # aapt1 does not know <id name="x"/> in values.
        grep -rl '<id name=' "$target/aar-res/$name/res" | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true
        res_args+=(-S "$target/aar-res/$name/res")
    fi
    package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1)
    # The first commit holds androidx.recyclerview.R itself.
    if [ -s "$tmp/R.txt" ] && [ "$package" != androidx.recyclerview ]; then
        packages+=("$package")
    fi
    rm -rf "$tmp"
done
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] && rm -rf "$(unpack_classes "$aar" "$target/test-classes")"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
