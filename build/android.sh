#!/usr/bin/env bash
# Maven calls this at generate-sources (see pom.xml). It does the Android build steps that
# Maven has no plugin for:
#  1. unpacks the library AARs that Maven copied to target/aars (main) and target/aars-test,
#     and puts their classes.jar (and libs/*.jar) contents on the class path, that is in
#     target/classes or target/test-classes;
#  2. runs Debian's aapt on src/main/res and the AARs' res, which writes R.java for the app and
#     every library package and the binary resources apk;
#  3. writes the test_config.properties that tells Robolectric where the manifest and the
#     resources apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
framework=/usr/share/android-framework-res/framework-res.apk
out=target/aar

unpack() {  # $1: folder of AARs, $2: classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$base/$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$j" ] && (cd "$2" && jar xf "$base/$j")
    done
    rm -rf "$2/META-INF"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx is here only for easypermissions' classes; its res clashes with the support
    # library's, which the app uses.
    if [ "$2" = target/classes ] && [ -d "$dir/res" ] && [[ $package != androidx.* ]]; then
      res_args+=(-S "$dir/res")
      packages+=("$package")
    fi
  done
}

res_args=()
packages=()
unpack target/aars target/classes
unpack target/aars-test target/test-classes

mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J target/generated-sources/r -F target/resources.apk

mkdir -p target/test-classes/com/android/tools target/assets
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/target/assets
android_resource_apk=$base/target/resources.apk
android_custom_package=it.mir.android.radiopopolare
PROPS
