#!/bin/bash
# Unpacks the AARs copied to target/aar: classes -> target/classes; their res and the app's res -> aapt -> target/app.ap_ and R classes.
set -e
T=$PWD/target; X=$T/aar-x; S=; P=
mkdir -p $X $T/gen $T/classes/com/android/tools
for f in $T/aar/*.aar; do
  d=$X/$(basename $f .aar); rm -rf $d; unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  [ -n "$(ls $d/res 2>/dev/null)" ] && S="$S -S $d/res" && P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
# aapt 1 does not know the <id name=".."/> shorthand (lifecycle, savedstate)
find $X -path '*/res/values*' -name '*.xml' | xargs sed -i 's/<id name=/<item type="id" name=/g'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen --extra-packages ${P#:} -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
echo android_resource_apk=$T/app.ap_ > $T/classes/com/android/tools/test_config.properties
