#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar-files: their classes go into target/classes,
# their resources are linked with the app's by aapt into R classes and the package Robolectric reads.
set -e
target=$1
res=""; pkgs="com.qnhlli.mvpbase:com.qnhlli.libbase:com.qnhlli.weixin:com.libum:com.taobao.weex"
for f in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  rm -rf "$d"; mkdir -p "$d" "$target/classes"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$target/classes" -x 'META-INF/*'
  [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] || continue
  # this aapt reads <item type="id"> but not the newer <id> tag
  find "$d/res" -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
