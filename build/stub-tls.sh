#!/usr/bin/env bash
# Makes, with the JDK's keytool, a fresh key and certificate for api.server.example that the
# backend stand-in serves TLS with, and a truststore holding only that certificate for the test
# JVM. Both go to target/stub-tls; no key material is committed.
set -euo pipefail
cd "$(dirname "$0")/.."
keytool=$1
password=$2
t=$PWD/target/stub-tls
rm -rf "$t"
mkdir -p "$t"
# keytool talks on every run; show what it said only when it fails.
kt() { local out; out=$("$keytool" "$@" 2>&1) || { echo "$out" >&2; return 1; }; }
kt -genkeypair -keystore "$t/server.p12" -storetype PKCS12 -storepass "$password" \
  -alias api.server.example -keyalg RSA -keysize 2048 -validity 30 \
  -dname CN=api.server.example -ext SAN=dns:api.server.example
kt -exportcert -keystore "$t/server.p12" -storepass "$password" \
  -alias api.server.example -file "$t/server.cer"
kt -importcert -noprompt -keystore "$t/trust.p12" -storetype PKCS12 -storepass "$password" \
  -alias api.server.example -file "$t/server.cer"
