#!/bin/bash
# Builds target/app.apk and checks that its resources are exactly R.java's names and ids.
set -e
command -v aapt2 >/dev/null || { apt-get update && apt-get install -y aapt; }
v=14-robolectric-10818077
mvn -B -q dependency:get -Dartifact=org.robolectric:android-all:$v >&2
jar=~/.m2/repository/org/robolectric/android-all/$v/android-all-$v.jar
rm -rf target
javac -d target/classes -cp $jar $(find src/main/java -name '*.java')
cd target
awk -F'[ =;]+' '/ class /{t=$6} /int /{if(t=="style")gsub(/_/,".",$5); print "com.syvivio.game:" t "/" $5 " = " $6}' ../src/main/java/com/syvivio/game/R.java | sort >ids
aapt2 compile --dir ../src/main/res -o res.zip
aapt2 link -I $jar --manifest ../src/main/AndroidManifest.xml --stable-ids ids -o app.apk res.zip
aapt2 dump resources app.apk | awk '$1=="resource"{print "com.syvivio.game:" $3 " = " $2}' | sort >linked
echo "$(comm -12 ids linked | wc -l) passed, $(comm -3 ids linked | wc -l) failed"
cmp -s ids linked
