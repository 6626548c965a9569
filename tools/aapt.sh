#!/bin/bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars (their classes into target/classes,
# their res/ and manifests for aapt), pins every resource that an R class of the
# sources names to the id it gives (values/public.xml), and runs Debian's aapt,
# which writes R for com.evdavia.calcio and each library package, and the
# resources apk that Robolectric loads.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=${AAPT_OUT:-target}
GEN=$T/generated-sources/aapt
mkdir -p $T/classes $T/aar $T/aar-res $GEN

packages=()
res_dirs=()
for f in target/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $T/classes
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" $T/aar-res/$n
      # aapt 1 reads neither <id name=".."/>, nor a format on an android: attribute
      # inside a declare-styleable, nor a forward @id/ reference in a layout
      find $T/aar-res/$n -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
      find $T/aar-res/$n -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -d $T/aar-res/$n ] && res_dirs+=(-S $T/aar-res/$n)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in ""|androidx.recyclerview|com.evdavia.calciolibrary) ;; *) packages+=("$p") ;; esac
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)

# the resources are made again only when an input of theirs changed
stamp=$(cat tools/aapt.sh tools/public_xml.py src/main/AndroidManifest.xml src/main/java/com/evdavia/calciolibrary/R.java \
  src/main/java/androidx/recyclerview/R.java $(find src/main/res src/main/assets -type f 2>/dev/null | sort) | md5sum)
[ -f $T/calcio.ap_ ] && [ "$(cat $T/aapt.stamp 2>/dev/null)" = "$stamp" ] && exit 0

rm -rf $T/res && mkdir -p $T/res/values
[ -d src/main/res ] && cp -r src/main/res/. $T/res/
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
run_aapt() {
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res "${res_dirs[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -J "$1" --extra-packages "$extra" --output-text-symbols "$1" -F "$2" > $T/aapt.log 2>&1 \
    || { grep -v 'nothing matches overlay' $T/aapt.log >&2; exit 1; }
}
# first pass: which resources exist; then pin those that the sources' R classes name
rm -rf $T/aapt-pass1 && mkdir -p $T/aapt-pass1
run_aapt $T/aapt-pass1 $T/aapt-pass1/res.ap_
python3 tools/public_xml.py $T/aapt-pass1/R.txt $T/res "${res_dirs[@]}" > $T/res/values/public.xml
rm -rf $GEN && mkdir -p $GEN
run_aapt $GEN $T/calcio.ap_
echo "$stamp" > $T/aapt.stamp
