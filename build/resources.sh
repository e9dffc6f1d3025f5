#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library AARs (classes and res),
# builds each SQLite database of the assets from src/main/sql/<asset name>.sql, and runs Debian's
# aapt once for R (the app's and every library's) and the resource package with the assets.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r $T/assets
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/assets
res=(); pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); d=$T/aar/$name
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  case $name in androidx.test.*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$dest"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
cp -r src/main/assets/. $T/assets/
for sql in src/main/sql/*.sql; do
  if [ -e "$sql" ]; then sqlite3 "$T/assets/$(basename "$sql" .sql)" < "$sql"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A $T/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/legislatie-rutiera.ap_
