# Builds target/app.apk with R.java's ids, compiles the Java and checks both.
set -e
J=src/main/java/com/cynorel/app
mkdir -p target/res/values
awk 'BEGIN{print "<resources>"} /class /{t=$(NF-1)} / = 0x/{n=$4; if(t=="style")gsub("_",".",n); sub(";","",$6); print "<public type=\""t"\" name=\""n"\" id=\""$6"\" />"} END{print "</resources>"}' $J/R.java >target/res/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/res -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
javac -d target/classes $J/*.java
p=0 f=0
check() {
  if [ "$2" = "$3" ]; then p=$((p+1)); else f=$((f+1)); echo "$1: expected '$2', app has '$3'"; fi
}
check R "$(grep -c ' = 0x' $J/R.java) resources" "$(aapt dump resources target/app.apk | grep -c 'spec resource') resources"
check BuildConfig "$(javap -constants -cp target/classes com.cynorel.app.BuildConfig | awk -F' = ' '/APPLICATION_ID|VERSION_/{gsub(/[";]/,"",$2); printf "%s ", $2}')" "$(aapt dump badging target/app.apk | awk -F"'" 'NR==1{print $2, $4, $6 " "}')"
echo "$p passed, $f failed"
[ $f = 0 ]
