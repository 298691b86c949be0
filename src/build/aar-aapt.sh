#!/usr/bin/env bash
# Build step (generate-sources): merges the AARs' classes into target/classes and compiles the
# resources of the app and of every AAR with Debian's aapt 1 into target/aapt (resources.ap_ for
# Robolectric, the libraries' R classes as sources in target/aapt/r).
set -euo pipefail
cd "$(dirname "$0")/../.."
T=${1:-${BUILD_DIR:-target}}  # the build folder (the pom passes ${project.build.directory})
rm -rf "$T/aar-x" "$T/aapt"
mkdir -p "$T/aar-x" "$T/aapt/gen" "$T/aapt/r" "$T/classes"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar); d="$T/aar-x/$name"
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    rm -rf "$d"/res/*-v31 "$d"/res/*-v33 "$d"/res/*-v34
    # aapt 1 syntax: <id name=""/> items, format= on android: attrs, percentages in <dimen>,
    # forward @id references
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      -e 's#"@id/#"@+id/#g'
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
[ -f src/main/AndroidManifest.xml ] || exit 0
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J "$T/aapt/gen" -F "$T/aapt/resources.ap_"
# the app's own R is the hand-written src/main/java/online/drasavel/sdk/R.java
(cd "$T/aapt/gen" && find . -name R.java ! -path './online/drasavel/sdk/R.java' -exec cp --parents {} ../r/ \;)
