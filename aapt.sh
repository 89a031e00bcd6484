#!/bin/sh
# Android resource step for a Gradle-less build. Args: main-scope AARs, test-scope AARs (':'-separated, from
# dependency:build-classpath). Unpacks AAR classes into target/(test-)classes, makes R.java for the app and every
# AAR package, the resource APK, and Robolectric's com/android/tools/test_config.properties.
set -e
T=$PWD/target
mkdir -p $T/r $T/aarx $T/classes $T/test-classes/com/android/tools
echo "$PWD $1 $2" > $T/aars.new
cmp -s $T/aars.new $T/aars.txt && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$0" -newer $T/aars.txt 2>/dev/null)" ] && exit 0
S= P=
[ ! -d src/main/assets ] || S="-A src/main/assets"
for a in $(echo "$1" | tr : ' '); do
  d=$T/aarx/$(basename $a .aar); rm -rf $d; unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $T/classes
  [ ! -d $d/res ] || S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
for a in $(echo "$2" | tr : ' '); do
  unzip -qo $a classes.jar -d $T/aarx/t && unzip -qo $T/aarx/t/classes.jar -d $T/test-classes
done
rm -rf $T/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r --extra-packages ${P#:} -F $T/res.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/src/main/AndroidManifest.xml $T/res.apk \
  > $T/test-classes/com/android/tools/test_config.properties
mv $T/aars.new $T/aars.txt
