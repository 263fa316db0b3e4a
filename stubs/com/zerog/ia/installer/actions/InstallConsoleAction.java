// Stand-in for the installer runtime (host program, not part of this project): a step of the installer in console mode (here: custom console code); base of the standard console steps.
package com.zerog.ia.installer.actions;

public class InstallConsoleAction extends StepAction {

    private String installConsoleClassName = "";

    public String getInstallConsoleClassName() {
        return installConsoleClassName;
    }

    public void setInstallConsoleClassName(String installConsoleClassName) {
        this.installConsoleClassName = installConsoleClassName;
    }

    /** Whether the named file can hold the console code: a jar or zip archive. */
    public static boolean isValidResourceName(String name) {
        return isArchiveName(name);
    }
}
