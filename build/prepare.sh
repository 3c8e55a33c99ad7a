#!/usr/bin/env bash
# Unpacks the AARs onto the class path and makes the R classes with Debian's aapt.
# Usage: build/prepare.sh <target dir> <generated R dir>
set -euo pipefail
target=$1; gen=$2
aars=$target/aar; out=$target/aar-x; classes=$target/classes
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out" "$classes" "$gen"
[ -f "$classes/.aar-classes" ] || rm -f "$out"/*/.done
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$out/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d "$classes"
    done
    if [ -d "$dir/res" ]; then
      # aapt2-only spellings that Debian's aapt 1 refuses
      find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]+)">\s*</id>#<item type="id" name="\1"/>#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr \1#g'
    fi
    touch "$dir/.done"
  fi
done
touch "$classes/.aar-classes"
res=(-S src/main/res); pkgs=com.base.adlib
# assets go into the .ap_: Robolectric reads them from android_resource_apk
[ -d src/main/assets ] && res+=(-A src/main/assets)
for dir in "$out"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs=$pkgs:$pkg
done
if [ ! -f "$target/resources.ap_" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml $([ -d src/main/assets ] && echo src/main/assets) "$out" -newer "$target/resources.ap_" -print -quit)" ]; then
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -J "$gen" -F "$target/resources.ap_" "${res[@]}" --extra-packages "$pkgs"
fi
echo "R classes: $(find "$gen" -name R.java | wc -l)"
