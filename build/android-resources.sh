#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): puts the classes of every AAR the app
# depends on where javac and the tests find them, and makes R and the resource table with aapt
# from the app's resources and those of its AARs, for Robolectric.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-values/values

# the list files of maven-dependency-plugin are one line, joined by ':'
aars() { [ -f "$1" ] && { cat "$1"; echo; } | tr ':' '\n' | grep -v '^$' || true; }

res=() packages=()
unpack() { # $1 aar, $2 where its classes go
    local aar=$1 dir=$t/aar/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            # aapt v1 reads no <id name=".."/> in values, nor a format on android: attributes in styleables
            grep -rlE '<id name=|"android:[^"]*" format=|format="[^"]*" name="android:' "$dir/res" | xargs -r sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' || true
        fi
    fi
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
    for jar in "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi; done
    if [ -d "$dir/res" ] || [ -f "$dir/R.txt" ]; then
        # the old support library (under material-dialogs and ucrop) clashes with androidx: its R
        # classes are made from androidx's resources of the same names
        case $aar in */com/android/support/*) ;; *) if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi ;; esac
        if [ -f "$dir/R.txt" ]; then awk '$2=="id"{print $3}' "$dir/R.txt" >> $t/aar-ids.txt; fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}

: > $t/aar-ids.txt
while read -r aar; do unpack "$aar" $t/classes; done < <(aars $t/aars.txt)
while read -r aar; do
    aars $t/aars.txt | grep -qxF "$aar" || unpack "$aar" $t/test-classes
done < <(aars $t/test-aars.txt)

# forward @id/ references in the libraries' layouts: declare every id of their R.txt
{ echo '<resources>'; sort -u $t/aar-ids.txt | sed 's#.*#<item type="id" name="&"/>#'; echo '</resources>'; } \
    > $t/aar-values/values/aar_ids.xml

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^carwash\.sd\.com\.washifywash$' | sort -u | paste -sd: -)
rm -rf $t/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -S $t/aar-values -I "$framework" -J $t/generated-sources/r --extra-packages "$extra" \
    -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=carwash.sd.com.washifywash
EOF
