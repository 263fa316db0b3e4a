# Unix launcher. Runs the installer unpacked in $ZIPLOC with a Java VM: the bundled VM
# ($LAX_NL_CURRENT_VM) if there is one, else $JAVA_HOME/bin/java, else java on the PATH. The
# main class and class path come from the installer's .lax file when there is one. The heap
# sizes, redirects and default UI mode come from the header of the installer file.

cd "$ZIPLOC"

VM=""
if [ -n "$LAX_NL_CURRENT_VM" ] && [ -x "$ZIPLOC/$LAX_NL_CURRENT_VM" ] ; then
    VM="$ZIPLOC/$LAX_NL_CURRENT_VM"
elif [ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/java" ] ; then
    VM="$JAVA_HOME/bin/java"
elif command -v java > /dev/null 2>&1 ; then
    VM=java
fi
if [ -z "$VM" ] ; then
    echo "No Java VM was found to run the installer. Set JAVA_HOME or put java on the PATH." 1>&2
    rm -rf "$ZIPLOC"
    exit 1
fi

LAX_FILE=`ls "$ZIPLOC"/*.lax 2> /dev/null | head -n 1`

# lax_get KEY: the value of KEY in the .lax file, unescaped
lax_get() {
    if [ -n "$LAX_FILE" ] ; then
        sed -n "s/^$1=//p" "$LAX_FILE" | head -n 1 | sed 's/\\\(.\)/\1/g'
    fi
}

MAIN_CLASS=`lax_get lax.main.class`
if [ -z "$MAIN_CLASS" ] ; then
    MAIN_CLASS=com.zerog.ia.installer.Main
fi
CLASS_PATH=`lax_get lax.class.path`
if [ -z "$CLASS_PATH" ] ; then
    CLASS_PATH="InstallerData/Installer.zip:InstallerData/IAClasses.zip:InstallerData"
fi

VM_OPTIONS=""
if [ -n "$INSTALLER_HEAP_SIZE_INITIAL" ] ; then
    VM_OPTIONS="$VM_OPTIONS -Xms$INSTALLER_HEAP_SIZE_INITIAL"
fi
if [ -n "$INSTALLER_HEAP_SIZE_MAX" ] ; then
    VM_OPTIONS="$VM_OPTIONS -Xmx$INSTALLER_HEAP_SIZE_MAX"
fi

OUT_FILE=/dev/stdout
if [ -n "$INSTALLER_STDOUT_REDIRECT" ] && [ "$INSTALLER_STDOUT_REDIRECT" != "console" ] ; then
    OUT_FILE="$INSTALLER_STDOUT_REDIRECT"
fi
ERR_FILE=/dev/stderr
if [ -n "$INSTALLER_STDERR_REDIRECT" ] && [ "$INSTALLER_STDERR_REDIRECT" != "console" ] ; then
    ERR_FILE="$INSTALLER_STDERR_REDIRECT"
fi

"$VM" $VM_OPTIONS -Dlax.installer.unix.ui.default="${DEFAULT_UI_MODE:-GUI}" -Dlax.resource.dir="$RESOURCE_DIR" -cp "$CLASS_PATH" "$MAIN_CLASS" "$@" >> "$OUT_FILE" 2>> "$ERR_FILE"
