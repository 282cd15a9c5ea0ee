#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) with the JDK's home: puts the classes of the AARs that
# Maven copied to target/aar where javac and the tests see them, makes R and the resource apk with
# Debian's aapt, and builds native-lib for this machine.
set -euo pipefail
java_home=$1
cd target
mkdir -p classes test-classes generated-sources/r native tmp
res=() packages=()
for aar in $(find aar -name '*.aar'); do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    classes=classes
    case $aar in aar/androidx/test/*) classes=test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $classes; fi
    done
    if [ $classes = classes ] && [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.apk
g++ -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
    -o native/libnative-lib.so ../src/main/cpp/native-lib.cpp
