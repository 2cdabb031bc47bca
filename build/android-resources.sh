#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, test-only ones into target/aar-test-classes),
# compiles the resources with aapt into target/resources.ap_ and the R classes, and writes the
# Robolectric test config. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-test-classes $T/test-classes/com/android/tools $T/aar/x $T/generated-sources/r $T/assets
res_dirs=()
packages=()
for aar in $T/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/x/$name
  dest=$T/classes
  [ -f "$T/aar/main/$name.aar" ] || dest=$T/aar-test-classes
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -x 'META-INF/*' -d "$dest" || [ $? -eq 11 ]
    done
    # Debian's aapt rejects "@id/x" before x is declared.
    if [ -d "$dir/res" ]; then grep -rl '"@id/' "$dir/res" | xargs -r sed -i 's/"@id\//"@+id\//g' || true; fi
    touch "$dir/.done"
  fi
  if [ "$dest" = "$T/classes" ] && [ -d "$dir/res" ] && [ -f "$dir/R.txt" ]; then
    res_dirs+=("$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# Libraries that build on others come first, so their resources take precedence.
ordered=()
for first in stripe design appcompat; do
  for d in "${res_dirs[@]}"; do case "$d" in *$first*) ordered+=(-S "$d");; esac; done
done
for d in "${res_dirs[@]}"; do case "$d" in *stripe*|*design*|*appcompat*) ;; *) ordered+=(-S "$d");; esac; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${ordered[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cytevik.renewal
CONF
