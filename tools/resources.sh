#!/usr/bin/env bash
# Runs in Maven's generate-sources (exec-maven-plugin): unpacks the AAR dependencies that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path
# (target/classes), and runs Debian's aapt over the app's and the libraries' resources. It writes
# the app's R (package obvino.com.decibelmeter and com.decibelmeter.db.sound.volume.meter), each
# library's R with the app's final ids, and target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$target/classes" "$target/aar"

res_args=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
        if [ -d "$dir/res" ]; then
            # aapt v1 reads neither <id name=...> nor a format on android: attributes, and wants
            # the first use of an id in a layout to create it.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
                -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" --extra-packages com.decibelmeter.db.sound.volume.meter \
    -J "$gen" -F "$target/resources.ap_" --output-text-symbols "$target"

# Each library's R class, with the entries its own R.txt names and the app's final values.
for dir in "$target"/aar/*/; do
    [ -s "$dir/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    out=$gen/${pkg//.//}
    mkdir -p "$out"
    awk -v pkg="$pkg" '
        NR == FNR { key = $2 " " $3; line[key] = $0; next }
        { wanted[$2 " " $3] = 1 }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (k in wanted) {
                if (!(k in line)) continue
                split(k, parts, " ")
                type = parts[1]
                if (!(type in opened)) { opened[type] = 1; types[++t] = type }
                entries[type] = entries[type] "\n" line[k]
            }
            for (j = 1; j <= t; j++) {
                type = types[j]
                print "    public static final class " type " {"
                m = split(substr(entries[type], 2), rows, "\n")
                for (r = 1; r <= m; r++) {
                    split(rows[r], f, " ")
                    value = rows[r]
                    sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
                    print "        public static final " f[1] " " f[3] " = " value ";"
                }
                print "    }"
            }
            print "}"
        }' "$target/R.txt" "$dir/R.txt" > "$out/R.java"
done
