#!/usr/bin/env bash
# Run by the build (pom.xml): Debian's aapt makes R.java and the resource package target/app.ap_
# from src/main/res and the res of each AAR that Maven copied to target/aar, with an R for each
# AAR's package. Maven puts no AAR on a class path, so the classes of each AAR go into
# target/classes.
set -e
cd "$(dirname "$0")"
res=() pkgs=()
mkdir -p target/classes
for f in target/aar/*.aar; do
  d=${f%.aar}
  unzip -qo "$f" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/app.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
