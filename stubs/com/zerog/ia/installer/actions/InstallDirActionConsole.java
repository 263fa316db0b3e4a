// Stand-in for the installer runtime (host program, not part of this project): console step that asks for the install folder.
package com.zerog.ia.installer.actions;

public class InstallDirActionConsole extends InstallConsoleAction implements ChooserPromptSettings {

    public InstallDirActionConsole() {
        setTitle("Choose Install Folder");
    }
}
