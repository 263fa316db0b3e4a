// Stand-in for the installer runtime (host program, not part of this project): panel that lets the user choose the Java VM.
package com.zerog.ia.installer.actions;

public class ChooseJavaVMAction extends InstallPanelAction implements JavaVMChoiceSettings {

    public ChooseJavaVMAction() {
        setTitle("Choose Java Virtual Machine");
    }
}
