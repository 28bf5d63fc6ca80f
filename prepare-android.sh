#!/bin/bash
# Runs in generate-sources: unpacks the AARs onto the class paths, makes every R and the
# resource apk with Debian's aapt, writes Robolectric's test config, and copies the sources
# less those still named in build-excludes.txt into target/src-filtered.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/src-filtered $T/generated-sources/r $T/generated-sources/r-extra
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/generated-sources/r-extra $T/gen-tmp

res_args=()
pkgs=()
for f in $T/aars/all/*.aar; do
  name=$(basename "$f" .aar)
  d=$T/aar/$name
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  if [ -f "$T/aars/main/$name.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
  if [ -f "$T/aars/main/$name.aar" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -f "$T/aars/main/$name.aar" ] && [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# The app reads com.tencent.qcloud.xiaozhibo.R.id.tab_layout (defined in stubs/res).
pkgs+=(com.tencent.qcloud.xiaozhibo)
extra=$(IFS=:; echo "${pkgs[*]}")

rm -rf $T/gen-tmp && mkdir -p $T/gen-tmp
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/gen-tmp ${extra:+--extra-packages $extra} -F $T/resources.ap_
mkdir -p $T/generated-sources/r/com/lormetia/dancer
mv $T/gen-tmp/com/lormetia/dancer/R.java $T/generated-sources/r/com/lormetia/dancer/
# Kotlin (MainFragment) reads the xiaozhibo R too: keep only its id class, beside the app's R.
x=com/tencent/qcloud/xiaozhibo
mkdir -p $T/generated-sources/r/$x
awk '/^    public static final class /{s=($5=="id")?2:1} s!=1{print} /^    }$/{if(s==2)s=1} END{print "}"}' \
  $T/gen-tmp/$x/R.java > $T/generated-sources/r/$x/R.java
rm $T/gen-tmp/$x/R.java
cp -r $T/gen-tmp/. $T/generated-sources/r-extra/
find $T/generated-sources/r-extra -type d -empty -delete

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lormetia.dancer
PROPS

mkdir -p $T/src-filtered
cp -r src/main/java/. $T/src-filtered/
if [ -f build-excludes.txt ]; then
  grep -v '^\s*\(#\|$\)' build-excludes.txt | while read -r p; do rm -f "$T/src-filtered/${p#src/main/java/}"; done
fi
