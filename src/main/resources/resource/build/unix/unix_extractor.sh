# Unix self-extractor. The installer file is this script, a header (written before it by the
# builder) and, from block boundaries on, the bundled VM (if any) and the installer archive.
# The header sets BLOCKSIZE, ARCHSIZE (blocks) and ARCHREALSIZE (bytes), and either ARCHSTART
# (block of the archive) or JRESTART and JREREALSIZE (block and bytes of the VM, which the
# archive follows). Everything is unpacked into $ZIPLOC; the launcher script goes on from there.

SEA_FILE="$0"
case "$SEA_FILE" in
    /*) ;;
    *) SEA_FILE="`pwd`/$SEA_FILE" ;;
esac

umask $DEFAULTPERMS
ZIPLOC="${TMPDIR:-/tmp}/install.dir.$$"
rm -rf "$ZIPLOC"
if ! mkdir -p "$ZIPLOC" ; then
    echo "Unable to create the temporary folder $ZIPLOC." 1>&2
    exit 1
fi
echo "$SEA_FILE" > "$ZIPLOC/sea_loc"

# sea_extract START BLOCKS BYTES FILE: copies BYTES bytes starting at block START into FILE
sea_extract() {
    dd if="$SEA_FILE" bs=$BLOCKSIZE skip=$1 count=$2 2>/dev/null | head -c $3 > "$4"
}

# sea_unzip ZIPFILE FOLDER
sea_unzip() {
    if command -v unzip > /dev/null 2>&1 ; then
        unzip -q -o "$1" -d "$2"
    else
        ( cd "$2" && jar xf "$1" )
    fi
}

if [ -n "$JRESTART" ] ; then
    JREBLOCKS=`expr \( $JREREALSIZE + $BLOCKSIZE - 1 \) / $BLOCKSIZE`
    ARCHSTART=`expr $JRESTART + $JREBLOCKS`
    echo "Extracting the bundled Java VM..."
    mkdir -p "$ZIPLOC/jre"
    sea_extract $JRESTART $JREBLOCKS $JREREALSIZE "$ZIPLOC/vm.zip"
    if ! sea_unzip "$ZIPLOC/vm.zip" "$ZIPLOC/jre" ; then
        echo "The bundled Java VM could not be unpacked." 1>&2
        rm -rf "$ZIPLOC"
        exit 1
    fi
    rm -f "$ZIPLOC/vm.zip"
    chmod +x "$ZIPLOC/$LAX_NL_CURRENT_VM" 2> /dev/null
fi

echo "Extracting the installation files..."
sea_extract $ARCHSTART $ARCHSIZE $ARCHREALSIZE "$ZIPLOC/installer.zip"
if ! sea_unzip "$ZIPLOC/installer.zip" "$ZIPLOC" ; then
    echo "The installation files could not be unpacked." 1>&2
    rm -rf "$ZIPLOC"
    exit 1
fi
rm -f "$ZIPLOC/installer.zip"

