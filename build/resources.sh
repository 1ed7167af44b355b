#!/usr/bin/env bash
# Build step run by Maven (generate-sources): R and resources.ap_ with Debian's aapt from the app's res/ and each
# unpacked AAR's res/, Robolectric's test_config.properties, and the native-lib stand-in built with gcc.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
aar=${2:-$target/aar}
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/native" "$target/test-classes/com/android/tools"
res=() packages=()
for d in "$aar"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=faces.funnyvideomaker.makefunnyvideo
android_merged_assets=$base/src/main/assets
PROPS
if [ -f "$base/stubs/native-lib.c" ]; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$base/stubs/native-lib.c" -o "$target/native/libnative-lib.so"
fi
