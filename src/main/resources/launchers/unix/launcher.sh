#!/bin/sh
# Unix launcher of an installed application. It is installed under the application's name next
# to that name's .lax file, which gives the main class (lax.main.class), the class path
# (lax.class.path, relative to the launcher's folder) and the VM (lax.nl.current.vm, optional).

LAUNCHER="$0"
case "$LAUNCHER" in
    /*) ;;
    *) LAUNCHER="`pwd`/$LAUNCHER" ;;
esac
LAUNCHER_DIR=`dirname "$LAUNCHER"`
LAX_FILE="$LAUNCHER.lax"
if [ ! -f "$LAX_FILE" ] ; then
    LAX_FILE="`echo "$LAUNCHER" | sed 's/\.[^./]*$//'`.lax"
fi
if [ ! -f "$LAX_FILE" ] ; then
    echo "The launcher's properties file $LAX_FILE was not found." 1>&2
    exit 1
fi

# lax_get KEY: the value of KEY in the .lax file, unescaped
lax_get() {
    sed -n "s/^$1=//p" "$LAX_FILE" | head -n 1 | sed 's/\\\(.\)/\1/g'
}

cd "$LAUNCHER_DIR"
VM=`lax_get lax.nl.current.vm`
if [ -z "$VM" ] || [ ! -x "$VM" ] ; then
    if [ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/java" ] ; then
        VM="$JAVA_HOME/bin/java"
    else
        VM=java
    fi
fi
exec "$VM" -cp "`lax_get lax.class.path`" "`lax_get lax.main.class`" "$@"
