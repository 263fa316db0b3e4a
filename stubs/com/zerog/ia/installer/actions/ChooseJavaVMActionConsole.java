// Stand-in for the installer runtime (host program, not part of this project): console step that lets the user choose the Java VM.
package com.zerog.ia.installer.actions;

public class ChooseJavaVMActionConsole extends InstallConsoleAction {

    private String header = "";
    private boolean userHasVMChoice;
    private boolean canUseJRE = true;
    private boolean canUseJDK = true;
    private boolean canUseMicrosoft;

    public ChooseJavaVMActionConsole() {
        setTitle("Choose Java Virtual Machine");
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public boolean getUserHasVMChoice() {
        return userHasVMChoice;
    }

    public void setUserHasVMChoice(boolean userHasVMChoice) {
        this.userHasVMChoice = userHasVMChoice;
    }

    public boolean getCanUseJRE() {
        return canUseJRE;
    }

    public void setCanUseJRE(boolean canUseJRE) {
        this.canUseJRE = canUseJRE;
    }

    public boolean getCanUseJDK() {
        return canUseJDK;
    }

    public void setCanUseJDK(boolean canUseJDK) {
        this.canUseJDK = canUseJDK;
    }

    public boolean getCanUseMicrosoft() {
        return canUseMicrosoft;
    }

    public void setCanUseMicrosoft(boolean canUseMicrosoft) {
        this.canUseMicrosoft = canUseMicrosoft;
    }
}
