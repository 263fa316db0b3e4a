// Stand-in for the installer runtime (host program, not part of this project): console step that asks where links go.
package com.zerog.ia.installer.actions;

public class ShortcutLocActionConsole extends InstallConsoleAction implements UnixLinkFolderSettings {

    public ShortcutLocActionConsole() {
        setTitle("Choose Link Folder");
    }
}
