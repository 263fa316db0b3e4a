// Stand-in for the installer runtime (host program, not part of this project): action that installs the uninstaller's launcher.
package com.zerog.ia.installer.actions;

public class InstallUninstaller extends MakeExecutable {

    public InstallUninstaller() {
    }

    /** An uninstaller that lets the user remove single features, or only everything. */
    public InstallUninstaller(boolean featureUninstallEnabled) {
        setFeatureUninstallEnabled(featureUninstallEnabled);
    }
}
