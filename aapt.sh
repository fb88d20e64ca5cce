#!/bin/sh
# Called by exec-maven-plugin after dependency:copy-dependencies has copied every AAR
# to target/aar/. Unpacks them, puts their classes into target/classes (seen by javac
# and surefire), links app + AAR resources with aapt v1 into target/app.ap_, compiles
# the R classes and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
T=target; S="-S src/main/res"; P=""
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d; rm $a  # copied afresh each build: no stale versions
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $T/classes; fi
  if [ -d $d/res ]; then
    S="$S -S $d/res"
    # aapt2 -> aapt v1 syntax: no <id name=> tag, no format= on android: attrs, no forward @id/
    find $d/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/="@id\//="@+id\//g' {} +
  fi
  if [ -s $d/R.txt ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
rm -rf $T/r; mkdir -p $T/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $S \
  -J $T/r --extra-packages "${P#:}" -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
# app and test classes inline R's constant ids: make maven-compiler-plugin recompile them
rm -rf $T/maven-status/maven-compiler-plugin
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.mstertd.tdapp
EOT
