#!/bin/bash
# Puts the AARs' classes on the class path, makes R and the resource apk for Robolectric with aapt,
# and the news-site stand-in's certificate.
set -e
cd target
res=() pkgs=()
for aar in $(find aar -name '*.aar'); do
  d=${aar%.aar}; unzip -qo $aar -d $d
  unzip -qo $d/classes.jar -d classes -x 'META-INF/*'
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
mkdir -p gen test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  -J gen -F resources.apk --extra-packages $(IFS=:; echo "${pkgs[*]}")
cat > test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.apk
android_custom_package=com.dortaria.universal
P
[ -f news-site.p12 ] || keytool -genkeypair -keystore news-site.p12 -storepass changeit -alias news-site \
  -keyalg RSA -dname CN=news-site.example -ext SAN=dns:news-site.example -validity 3650 >/dev/null 2>&1
