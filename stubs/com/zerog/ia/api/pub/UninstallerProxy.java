// Stand-in for the installer runtime's public API (not part of this project): what a custom action sees of the
// running uninstaller (the add-ons use none of its members).
package com.zerog.ia.api.pub;

public interface UninstallerProxy
{
}
