// Stand-in for the installer runtime (host program, not part of this project): console step that lets the user choose the Java VM.
package com.zerog.ia.installer.actions;

public class ChooseJavaVMActionConsole extends InstallConsoleAction implements JavaVMChoiceSettings {

    public ChooseJavaVMActionConsole() {
        setTitle("Choose Java Virtual Machine");
    }
}
