#!/bin/bash
# Unpacks the AARs in target/aar with their classes into target/classes, which is on the compile
# and test class paths, packages
# the app's resources with theirs using Debian's aapt, writes the R classes of the libraries, and
# tells Robolectric where the packaged resources and the manifest are
# (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")" && pwd)
app=app/ixverix/k7iii94n8nkzami3r5v69
res=(-S "$base/src/main/res") pkgs=()
mkdir -p "$target/classes"
for aar in "$target"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar" classes.jar res AndroidManifest.xml)
  [ -f "$d/classes.jar" ] && (cd "$target/classes" && jar xf "$d/classes.jar")

  # This aapt knows ids only in their older form, <item type="id">, and its framework has no lStar.
  [ -d "$d/res" ] && res+=(-S "$d/res") && find "$d/res" -name '*.xml' -path '*values*' \
    -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' -e '/"android:lStar"/d' {} +
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r" "$target/android/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$framework" -F "$target/android/resources.ap_" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The app's own R.java is the one in src/main/java; the packaged ids must be the ones it gives.
for id in $(grep -o '0x7f[0-9a-f]*' "$base/src/main/java/$app/R.java"); do
  grep -q "=$id;" "$target/generated-sources/r/$app/R.java" || { echo "resource id $id differs from R.java" >&2; exit 1; }
done
rm "$target/generated-sources/r/$app/R.java"
cat > "$target/android/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/android/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=app.ixverix.k7iii94n8nkzami3r5v69
PROPS
