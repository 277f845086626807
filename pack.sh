#!/usr/bin/env bash
# Packs the manifest, src/main/res and the npm-served files into target/app.ap_ under R.java's ids.
set -euo pipefail
npm install --legacy-peer-deps
r=target/res
rm -rf $r && cp -r src/main/res $r
e=node_modules/@react-navigation/elements/lib/module/assets
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf \
    $e/{back,clear,close,search}-icon.png $e/back-icon-mask.png; do
  d=drawable; [[ $f == *.ttf ]] && d=raw
  cp $f $r/$d/$(tr A-Z/ a-z_ <<<"${f%.*}" | tr -cd a-z0-9_).${f##*.}
done
awk 'BEGIN { print "<resources>" } /final class/ { t = $5 }
  /static int/ { n = $4; if (t == "style") gsub("_", ".", n); sub(";", "", $6)
    print "<public type=\"" t "\" name=\"" n "\" id=\"" $6 "\"/>" }
  END { print "</resources>" }' src/main/java/com/lormerel/esoaipasien/R.java >$r/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S $r -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
# Robolectric needs androidx.test:monitor, which Maven fetches as an AAR and leaves off the classpath.
cd target && jar xf $1/androidx/test/monitor/1.7.2/monitor-1.7.2.aar classes.jar
