#!/usr/bin/env bash
# Copies the question pages' scripts and styles from node_modules (npm install) into the merged
# assets DEST, at the file:///android_asset paths the pages load.
set -euo pipefail
cd "$(dirname "$0")/.."
dest=$1
n=node_modules
[ -d $n/editor.md ] || { echo "assets.sh: run npm install first" >&2; exit 1; }
mkdir -p "$dest/editor_md/css/fonts" "$dest/editor_md/lib" "$dest/editor_md/latex" "$dest/editor_md/fonts"
cp $n/jquery/jquery.min.js "$dest/jquery-1.9.1.min.js"
cp $n/editor.md/editormd.js "$dest/editor_md/"
cp $n/editor.md/css/editormd.preview.min.css "$dest/editor_md/css/"
cp $n/editor.md/fonts/* "$dest/editor_md/fonts/"
for f in marked prettify raphael underscore sequence-diagram flowchart jquery.flowchart; do
  cp $n/editor.md/lib/$f.min.js "$dest/editor_md/lib/"
done
cp $n/katex/dist/katex.min.css "$dest/editor_md/css/"
cp $n/katex/dist/fonts/* "$dest/editor_md/css/fonts/"
cp $n/katex/dist/katex.min.js "$dest/editor_md/latex/"
