// Stand-in for the installer runtime (host program, not part of this project): action that installs a Windows service for an installed or existing program; it sits in the install tree like the files.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class InstallNTService extends FileAction {

    private boolean useInstalledExecutable = true;
    private String systemTargetFile = "";
    private String serviceName = "";
    private String serviceShortName = "";
    private boolean startAutomatically;
    private boolean allowGUI;

    public boolean getUseInstalledExecutable() {
        return useInstalledExecutable;
    }

    public void setUseInstalledExecutable(boolean useInstalledExecutable) {
        this.useInstalledExecutable = useInstalledExecutable;
    }

    public String getSystemTargetFile() {
        return systemTargetFile;
    }

    public void setSystemTargetFile(String systemTargetFile) {
        this.systemTargetFile = systemTargetFile;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceShortName() {
        return serviceShortName;
    }

    public void setServiceShortName(String serviceShortName) {
        this.serviceShortName = serviceShortName;
    }

    public boolean getStartAutomatically() {
        return startAutomatically;
    }

    public void setStartAutomatically(boolean startAutomatically) {
        this.startAutomatically = startAutomatically;
    }

    public boolean getAllowGUI() {
        return allowGUI;
    }

    public void setAllowGUI(boolean allowGUI) {
        this.allowGUI = allowGUI;
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }
}
