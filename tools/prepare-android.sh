#!/usr/bin/env bash
# Run by Maven (generate-sources): Maven puts no AAR on a class path, so this unpacks each AAR that
# the build resolved, puts its classes.jar into target/classes (test-only AARs into
# target/test-classes), and runs Debian's aapt to make R for the app and the libraries and the
# resource apk that Robolectric reads.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
extracted=$target/aar-extracted.txt

# What was extracted last time goes first, so that a changed dependency leaves nothing behind.
if [ -f "$extracted" ]; then
    while IFS= read -r f; do rm -f "$f"; done < "$extracted"
fi
rm -rf "$aars"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
: > "$extracted"

runtime=$(tr ':' '\n' < "$target/aar-runtime.txt")
res=()
for aar in $(tr ':' '\n' < "$target/aar-test.txt"); do
    dir=$aars/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if grep -qxF "$aar" <<< "$runtime"; then
        out=$target/classes
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    else
        out=$target/test-classes
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
        unzip -Z1 "$jar" | grep -v -e '/$' -e '^META-INF/' | sed "s#^#$out/#" >> "$extracted"
    done
done

# The app's res comes first: the first -S wins.
packages=androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.coordinatorlayout
packages=$packages:androidx.core:androidx.recyclerview:androidx.transition:androidx.viewpager2
packages=$packages:com.google.android.material:com.rey.material:pl.droidsonroids.gif
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/aapt" \
    --extra-packages "$packages" \
    -F "$target/resources.apk"
