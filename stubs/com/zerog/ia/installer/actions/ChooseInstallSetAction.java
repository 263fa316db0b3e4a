// Stand-in for the installer runtime (host program, not part of this project): panel that lets the user choose an install set.
package com.zerog.ia.installer.actions;

public class ChooseInstallSetAction extends InstallPanelAction implements InstallSetChoiceSettings {

    public ChooseInstallSetAction() {
        setTitle("Choose Install Set");
    }
}
