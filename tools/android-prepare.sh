#!/usr/bin/env bash
# Does for a plain Maven build what the Android Gradle plugin would do before javac:
#   1. unpacks every AAR the build uses (Maven resolves them, type aar, but puts none on a class path)
#      and extracts their classes.jar (and libs/*.jar) into target/classes, or target/test-classes
#      for test-only AARs, which javac and surefire already use;
#   2. links src/main/res and every main AAR's res/ in ONE run of Debian's aapt (v10) against
#      Debian's framework-res.apk (API 29), writing the app's R.java, R.txt and the resource apk
#      that Robolectric reads; then writes an R class for every library package, from R.txt.
#
# Maven runs it in generate-sources (see pom.xml), from the project directory:
#   bash tools/android-prepare.sh LOCAL_REPO BUILD_DIR
# It reads BUILD_DIR/aar/main.txt and BUILD_DIR/aar/test.txt, written just before by
# dependency:build-classpath: the AARs' paths, ':'-separated, in Maven's resolution order
# (and BUILD_DIR/aar/jars.txt, the plain jars, and BUILD_DIR/aar/tools/, ASM, for the jetifier).
# Needs: unzip, aapt, android-framework-res (Debian packages).
set -euo pipefail
local_repo=$1 build=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=src/main/AndroidManifest.xml
gen_dir=$build/generated-sources/aapt
apk=$build/android/resources.ap_
classes=$build/classes
test_classes=$build/test-classes

for tool in unzip "$AAPT"; do
  command -v "$tool" >/dev/null || { echo "android-prepare: $tool missing; apt-get install unzip aapt android-framework-res" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing; apt-get install android-framework-res" >&2; exit 1; }


# The directory an AAR is unpacked into: its path in the local repository, under BUILD_DIR/aar/x/.
aar_dir() {
  local rel=${1#"$local_repo"/}
  [ "$rel" != "$1" ] || rel=other/$(basename "$1" .aar)
  echo "$build/aar/x/$(dirname "$rel")"
}

# aapt 1 rejects some things aapt2 (which built these AARs) accepts. Rewrite the unpacked copy:
#  - <attr name="android:x" format="..."/> inside a declare-styleable: aapt 1 takes the format as a
#    second definition of the framework's attr ("Attribute android:x has already been defined");
#  - <id name="x"/> (aapt2's short form, in newer androidx): aapt 1 wants <item type="id" .../>;
#  - @id/x used in a file where no @+id/x comes first: aapt2 takes ids from anywhere, aapt 1 wants
#    them declared ("No resource found that matches the given name"): declare every id the AAR
#    names in res/values/aapt1-ids.xml.
fix_res() { # AAR_DIR
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<id name="([^"]+)"#<item type="id" name="\1"#g'
  local ids
  ids=$(grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$1/res" --include='*.xml' | sed -E 's#@\+?id/##' | sort -u || true)
  if [ -n "$ids" ]; then
    mkdir -p "$1/res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for id in $ids; do echo "  <item type=\"id\" name=\"$id\"/>"; done
      echo '</resources>'; } > "$1/res/values/aapt1-ids.xml"
  fi
}

# 1. Unpack the AARs not unpacked yet; extract their classes (jetified, see tools/AarClasses.java).
aar_args=() new_jars=0 new_res=() new_dirs=()
unpack() { # LIST_FILE CLASSES_DIR
  local list=$1 dest=$2 aar d j
  [ -f "$list" ] || return 0
  IFS=: read -r -a aars < "$list" || true
  mkdir -p "$dest"
  aar_args+=(--out "$dest")
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    d=$(aar_dir "$aar")
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$aar" -d "$d"
      rm -rf "$d/jni"   # Android native libraries: of no use on the JVM
      fix_res "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then aar_args+=("$j"); new_jars=$((new_jars + 1)); fi
      done
      if [ -d "$d/res" ]; then new_res+=("$d/res"); fi
      new_dirs+=("$d")
    fi
  done
}
unpack "$build/aar/main.txt" "$classes"
unpack "$build/aar/test.txt" "$test_classes"
if [ "$new_jars" -gt 0 ] || [ ${#new_res[@]} -gt 0 ]; then
  java -cp "$(echo "$build"/aar/tools/*.jar | tr ' ' :)" tools/AarClasses.java tools/jetify.map \
    --lookup "$build/aar/jars.txt" "${aar_args[@]}" --res "${new_res[@]}"
fi
for d in "${new_dirs[@]}"; do touch "$d/.done"; done   # only once their classes are out

# 2. aapt. Skip when nothing changed since the last run.
if [ -f "$apk" ] && [ -d "$gen_dir" ] &&
   [ -z "$(find src/main/res $([ -d src/main/assets ] && echo src/main/assets) "$manifest" "$build/aar/main.txt" "$0" tools/jetify.map -newer "$apk" -print -quit)" ]; then
  echo "android-prepare: resources up to date"
  exit 0
fi
# With several -S, aapt lets the FIRST one win a clash (the later ones are overlays under it).
# So: the app, then the libraries in Maven's order (a library before those it depends on).
res=(-S src/main/res)
declare -A lib_rtxt=()   # library package -> its AARs' R.txt files ('-' when an AAR has none)
pkgs=()
IFS=: read -r -a aars < "$build/aar/main.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d=$(aar_dir "$aar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ]; then
    [ -n "${lib_rtxt[$pkg]+x}" ] || pkgs+=("$pkg")
    if [ -f "$d/R.txt" ]; then lib_rtxt[$pkg]+=" $d/R.txt"; else lib_rtxt[$pkg]+=" -"; fi
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

rm -rf "$gen_dir"
mkdir -p "$gen_dir" "$(dirname "$apk")"
echo "android-prepare: aapt package: src/main/res + $(( ${#res[@]} / 2 - 1 )) AAR res dirs"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$manifest" -I "$FRAMEWORK_RES" "${res[@]}" "${assets[@]}" \
  -J "$gen_dir" --output-text-symbols "$(dirname "$apk")" -F "$apk"

# The libraries' R classes. (aapt --extra-packages would write each one with ALL ~6000 symbols:
# 2.8 million lines of R.java for 50 packages, 30 s of javac.) Each library gets the symbols its
# own R.txt lists, with the ids of this link; a library without R.txt gets all of them.
full=$(dirname "$apk")/R.txt
for pkg in "${pkgs[@]}"; do
  files=${lib_rtxt[$pkg]}
  [[ " $files " == *" - "* ]] && files=""
  # shellcheck disable=SC2086
  [ -z "$files" ] || [ -n "$(cat $files)" ] || continue   # empty R.txt: the library uses no R
  mkdir -p "$gen_dir/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" -v full="$full" -v all="$([ -z "$files" ] && echo 1)" '
    FILENAME != full { want[$2 " " $3] = 1; next }
    all || (($2 " " $3) in want) {
      if (!($2 in body)) types[++nt] = $2
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); decl = "int[] " $3 " = " v }
      else decl = "int " $3 " = " $4
      body[$2] = body[$2] "    public static final " decl ";\n"
      found[$2 " " $3] = 1
    }
    END {
      print "/* Written by tools/android-prepare.sh from the R.txt of aapt and of the AAR. */"
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      print "}"
      for (k in want) if (!(k in found) && ++nmissing <= 4) missing = missing ", " k
      if (nmissing) printf "android-prepare: note: %s: %d symbols of its R.txt not linked (%s%s): it was built against other versions of its dependencies\n", pkg, nmissing, substr(missing, 3), (nmissing > 4 ? ", ..." : "") > "/dev/stderr"
    }' $files "$full" > "$gen_dir/${pkg//.//}/R.java"
done
