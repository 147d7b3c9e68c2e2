#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links
# src/main/res with the AARs' res by Debian's aapt, writes R for the app and for each AAR
# package, Robolectric's test_config.properties and the backend stand-in's key stores.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP=ai.capitalise.android
mkdir -p $T/aars $T/aar-res $T/classes $T/test-classes $T/generated-sources/r

entries() { tr ':' '\n' < "$1" | sed '/^$/d'; }

# unpack: AAR -> target/aars/NAME; its classes.jar and libs/*.jar into the given classes folder
unpack() {
  local aar=$1 out=$2 name dir jar
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'module-info.class' 'META-INF/versions/*' -d "$out"
  done
  echo "$name"
}

[ -f $T/fw-res.txt ] || aapt dump resources $FW | sed -nE 's/.*spec resource 0x[0-9a-f]+ android:([a-z]+\/[A-Za-z0-9_.]+):.*/\1/p' > $T/fw-res.txt

res_args=(-S src/main/res)
packages=()
main_aars=$(entries $T/aar-main.txt)
if [ ! -f $T/classes/.aars-unpacked ]; then
  for aar in $main_aars; do unpack "$aar" $T/classes > /dev/null; done
  touch $T/classes/.aars-unpacked
fi
for aar in $main_aars; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  # the old support library's res clash with androidx.core's: left out of the link
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $aar != */com/android/support/* ]]; then
    [ -d $T/aar-res/$name ] || python3 tools/rewrite-res.py $T/fw-res.txt "$dir/res" $T/aar-res/$name
    res_args+=(-S $T/aar-res/$name)
  fi
  packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
if [ ! -f $T/test-classes/.aars-unpacked ]; then
  for aar in $(entries $T/aar-test.txt); do
    grep -qF "$aar" $T/aar-main.txt || unpack "$aar" $T/test-classes > /dev/null
  done
  touch $T/test-classes/.aars-unpacked
fi

# the app's assets with the AARs' (e.g. libphonenumber's metadata)
rm -rf $T/merged-assets && mkdir -p $T/merged-assets
for aar in $main_aars; do
  a=$T/aars/$(basename "$aar" .aar)/assets
  if [ -d "$a" ]; then cp -r "$a"/. $T/merged-assets/; fi
done
cp -r src/main/assets/. $T/merged-assets/

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW \
  "${res_args[@]}" -A $T/merged-assets -J $T/generated-sources/r -F $T/resources.ap_

# the app R's nested classes become extendable; each AAR package gets an R whose classes extend them
R=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
kinds=$(sed -nE 's/^    public static class ([a-z]+) \{/\1/p' "$R")
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$p" = "$APP" ] && continue
  mkdir -p $T/generated-sources/r/${p//.//}
  {
    echo "package $p;"
    echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $APP.R.$k {}"; done
    echo "}"
  } > $T/generated-sources/r/${p//.//}/R.java
done

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/merged-assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
EOF

if [ -f stubs/backend/make-keys.sh ] && [ ! -f $T/backend/truststore.p12 ]; then
  bash stubs/backend/make-keys.sh $T/backend
fi
