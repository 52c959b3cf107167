#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the aars.
#  1. explodes every aar into target/aar/{main,test}/<groupId>.<artifactId>-<version>/
#  2. unzips its classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes (test)
#  3. runs aapt once over src/main/res + the res/ of every main aar that has resources, writing
#     R.java for the app package and (--extra-packages) for each such aar's package, plus resources.ap_
# Usage: aapt.sh <basedir> <build directory> <framework-res.apk>
set -euo pipefail
shopt -s nullglob
base=$1 target=$2 framework=$3

res_args=(-S "$base/src/main/res")   # aapt: the first -S wins on conflicts, so the app goes first
packages=()
for scope in main test; do
  classes=$target/classes
  if [ $scope = test ]; then classes=$target/test-classes; fi
  mkdir -p "$classes"
  for aar in "$target"/aar/$scope/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -qo "$jar" -d "$classes"
    done
    if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
    fi
  done
done

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
# The app keeps its own com/cysanix/fd_estate/Manifest.java: drop the copy aapt writes for <permission>.
rm -f "$gen/com/cysanix/fd_estate/Manifest.java"
