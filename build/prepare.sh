#!/usr/bin/env bash
# Run from the pom before compile: unpacks each AAR that maven-dependency-plugin copied, puts its
# classes where javac and the tests see them, and has aapt make R (for the app and each AAR
# package) and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
ip=${2:-127.0.0.1}
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=() packages=()
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  case "$aar" in
    $t/test-aars/*) unzip -qo "$dir/classes.jar" -d $t/test-classes ; continue ;;
    *) unzip -qo "$dir/classes.jar" -d $t/classes ;;
  esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
# The payment stand-ins' host names resolve to this machine (see README).
printf '127.0.0.1 localhost\n%s pay.example refund-host.example api.iot.rtzltech.cn\n' "$ip" > $t/hosts
# The key of the backend stand-in's HTTPS side, and the trust store that the tests' JVM uses.
if [ ! -f $t/stand-in-trust.p12 ]; then
  rm -f $t/stand-in.p12 $t/stand-in.cer
  keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
    -ext SAN=dns:pay.example,dns:refund-host.example,dns:api.iot.rtzltech.cn \
    -keystore $t/stand-in.p12 -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stand-in -keystore $t/stand-in.p12 -storepass changeit -file $t/stand-in.cer
  keytool -importcert -noprompt -alias stand-in -file $t/stand-in.cer \
    -keystore $t/stand-in-trust.p12 -storetype PKCS12 -storepass changeit
fi
