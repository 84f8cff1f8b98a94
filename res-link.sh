#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt2 and links it at the ids that R.java gives
# (R.java stays the R that compiles), then tells Robolectric where the apk and manifest are,
# and takes androidx.test:monitor's classes.jar out of the AAR that Maven copied to target/monitor.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
out=${1:-$base/target}
mkdir -p "$out/res" "$out/test-classes/com/android/tools"
awk '/public static final class [a-z]+ *\{/ { type = $5 }
     /public static final int [A-Za-z0-9_]+=0x/ { split($5, p, "[=;]"); print "com.norvevia.aisu:" type "/" p[1] " = " p[2] }' \
  "$base/src/main/java/com/norvevia/aisu/R.java" > "$out/res/stable-ids.txt"
rm -f "$out/res/compiled.zip"
aapt2 compile --dir "$base/src/main/res" -o "$out/res/compiled.zip"
aapt2 link -o "$out/res/resources.apk" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$base/src/main/AndroidManifest.xml" --stable-ids "$out/res/stable-ids.txt" \
  "$out/res/compiled.zip"
unzip -o -q "$out/monitor/monitor.aar" classes.jar -d "$out/monitor"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/res/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.norvevia.aisu
PROPS
