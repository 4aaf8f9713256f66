# Joins the AARs that pom.xml hands in: classes to the class path, res to aapt, which makes R.
set -e
cd target
for aar in "$@"; do
  dir=aar$#
  shift
  unzip -qo $aar -d $dir
  unzip -qo $dir/classes.jar -d classes
  if [ -n "$(ls -A $dir/res 2>/dev/null)" ]; then
    res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
  fi
done
mkdir -p gen
aapt package -f -m --auto-add-overlay --extra-packages ${pkgs#:} -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk
