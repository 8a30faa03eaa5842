#!/usr/bin/env bash
# Called by the pom with java.home: unpacks the AARs onto the class paths, links the resources and
# R with aapt, builds libbx.pro.so.
set -euo pipefail
t=target res=() packages=()
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/native
for aar in $t/aar/all/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/unpacked/$name out=$t/test-classes
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$t/aar/main/$name.aar" ]; then
    out=$t/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
gcc -shared -fPIC -O2 -Wall -I"$1/include" -I"$1/include/linux" -o $t/native/libbx.pro.so src/main/jni/bx.c
