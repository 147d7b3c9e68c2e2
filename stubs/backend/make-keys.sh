#!/bin/sh
# Stand-in for the app's backend server: makes its key (<outdir>/backend.p12) and the trust store (<outdir>/truststore.p12) from ./hosts.
set -e
out=${1:?usage: make-keys.sh <outdir>}
mkdir -p "$out"
san=$(sed 's/#.*//' "$(dirname "$0")/hosts" | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')ip:127.0.0.1
rm -f "$out/backend.p12" "$out/backend.crt" "$out/truststore.p12"
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example -ext "SAN=$san" \
  -storetype PKCS12 -keystore "$out/backend.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias backend -keystore "$out/backend.p12" -storepass changeit -file "$out/backend.crt"
keytool -importcert -noprompt -alias backend -file "$out/backend.crt" -storetype PKCS12 -keystore "$out/truststore.p12" -storepass changeit
