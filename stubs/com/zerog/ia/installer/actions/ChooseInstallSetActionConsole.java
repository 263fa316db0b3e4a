// Stand-in for the installer runtime (host program, not part of this project): console step that lets the user choose an install set.
package com.zerog.ia.installer.actions;

public class ChooseInstallSetActionConsole extends InstallConsoleAction implements InstallSetChoiceSettings {

    public ChooseInstallSetActionConsole() {
        setTitle("Choose Install Set");
    }
}
