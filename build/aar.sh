#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) in the project dir, after maven-dependency-plugin wrote the
# resolved .aar files as ':'-separated lists to target/aar-main.txt and target/aar-test.txt.
# Maven can neither unpack an .aar (plexus-archiver has no 'aar' unarchiver) nor put its classes.jar on a class
# path, so this script:
#  1. unzips every AAR to target/aar/{main,test}/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
#     (main) or target/test-classes (test-only AARs): directories kotlinc, javac and surefire already use;
#  2. runs Debian's aapt over the app's res/ and every library's res/ -> target/generated-sources/r (R.java for
#     de.milatia.app and for each library package: AAR classes load their own R classes at run time) and the
#     resources apk target/resources.ap_;
#  3. writes com/android/tools/test_config.properties (the file the Android Gradle plugin writes) so that
#     Robolectric loads that apk and the manifest.
set -eu
T=target

# 0. the compiled set: src/main/java less the files (or folders, ending in /) listed in build/excluded.txt,
#    as a tree of links in target/src (the pom's source directory); a line "!path" keeps a file of a listed folder
rm -rf $T/src; mkdir -p $T/src
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) |
  awk 'NR==FNR { sub(/[ \t]*#.*/, ""); if ($0 ~ /^!/) keep[substr($0, 2)] = 1; else if ($0 != "") ex[++n] = $0; next }
       !($0 in keep) { for (i = 1; i <= n; i++) if ($0 == ex[i] || (ex[i] ~ /\/$/ && index($0, ex[i]) == 1)) next }
       { print }' \
    build/excluded.txt - |
  while read -r f; do mkdir -p "$T/src/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src/$f"; done
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  # already unpacked from the same list: keep it (saves the unzip on every build)
  if [ -f $T/aar/$scope.done ] && cmp -s $T/aar/$scope.done $T/aar-$scope.txt && [ -d "$out/androidx" ]; then continue; fi
  rm -rf $T/aar/$scope; mkdir -p $T/aar/$scope "$out"
  for f in $(tr ':' ' ' < $T/aar-$scope.txt); do
    d=$T/aar/$scope/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
  done
  rm -f "$out/module-info.class"
  cp $T/aar-$scope.txt $T/aar/$scope.done
done

# aapt (v1) does not know aapt2's short form <id name="x"/>
find $T/aar -path '*/res/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item name="\1" type="id"/>|g' {} +
S=""; P=""
for d in $T/aar/main/*/; do
  if [ -d "${d}res" ]; then
    S="$S -S ${d}res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)"
  fi
done

# Debian's framework-res.apk is Android 10 (API 29); androidx.core also needs android:lStar (API 31). Give aapt a
# tiny extra "android" package (-x: framework package id 0x01) that holds just that attribute at its real id.
mkdir -p $T/fw-extra/res/values $T/generated-sources/r $T/test-classes/com/android/tools
echo '<manifest package="android"/>' > $T/fw-extra/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > $T/fw-extra/res/values/public.xml
aapt package -f -x -M $T/fw-extra/AndroidManifest.xml -S $T/fw-extra/res -F $T/fw-extra.apk 2> $T/aapt-fw.log

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I "$FW" -I $T/fw-extra.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${P#:}" \
  2> $T/aapt.log || { cat $T/aapt.log; exit 1; }   # its log is full of harmless lStar "entry count" warnings

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=de.milatia.app\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties

# BuildConfig for the app package, its version from the manifest
V=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
mkdir -p $T/generated-sources/r/de/milatia/app
printf 'package de.milatia.app;\n\npublic final class BuildConfig {\n    public static final String APPLICATION_ID = "de.milatia.app";\n    public static final String VERSION_NAME = "%s";\n    public static final boolean DEBUG = false;\n}\n' "$V" \
  > $T/generated-sources/r/de/milatia/app/BuildConfig.java
