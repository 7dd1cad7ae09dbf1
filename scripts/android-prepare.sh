#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AAR libraries' classes into target/classes (test-only
# ones into target/test-classes), links the app's and the libraries' resources with Debian's aapt
# into target/resources.ap_ and the R classes, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aars" "$T/res-staged" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/res-staged" "$T/generated-sources/r" "$T/classes" "$T/test-classes" "$T/test-config/com/android/tools"

main_aars=$(tr ':' '\n' < "$T/aar-main.txt")
test_aars=$(tr ':' '\n' < "$T/aar-test.txt")

res_args=(-S src/main/res)
packages=()
unpack() { # $1 aar, $2 where its classes go
  local aar=$1 dir="$T/aars/$(basename "$1" .aar)"
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$OLDPWD/$dir/classes.jar")
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && (cd "$2" && jar xf "$OLDPWD/$lib"); done
  rm -rf "$2/META-INF"
  echo "$dir"
}
for aar in $main_aars; do
  dir=$(unpack "$aar" "$T/classes")
  if [ -d "$dir/res" ]; then
    staged="$T/res-staged/$(basename "$dir")"
    cp -r "$dir/res" "$staged"
    # aapt v1 does not know some AAPT2-only syntax used by newer libraries
    find "$staged" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' {} +
    find "$staged" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$staged")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $test_aars; do
  grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" "$T/test-classes" > /dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

cat > "$T/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obmeLor.alllanguagetranslatorpro
EOF
