// Stand-in for the installer runtime (host program, not part of this project): action that runs another installer.
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public class Subinstaller extends GeneralAction {

    private String resourcePath = "";
    private String resourceName = "";
    private boolean usesInstallTimeSubInstaller;
    private String installTimeSubInstallerPath = "";
    private boolean inheritsParentInstallDir;
    private boolean showIndeterminateDialog;
    private Vector outboundVariables = new Vector();
    private Long sourceSize;

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public boolean getUsesInstallTimeSubInstaller() {
        return usesInstallTimeSubInstaller;
    }

    public void setUsesInstallTimeSubInstaller(boolean usesInstallTimeSubInstaller) {
        this.usesInstallTimeSubInstaller = usesInstallTimeSubInstaller;
    }

    public String getInstallTimeSubInstallerPath() {
        return installTimeSubInstallerPath;
    }

    public void setInstallTimeSubInstallerPath(String installTimeSubInstallerPath) {
        this.installTimeSubInstallerPath = installTimeSubInstallerPath;
    }

    public boolean getInheritsParentInstallDir() {
        return inheritsParentInstallDir;
    }

    public void setInheritsParentInstallDir(boolean inheritsParentInstallDir) {
        this.inheritsParentInstallDir = inheritsParentInstallDir;
    }

    public boolean getShowIndeterminateDialog() {
        return showIndeterminateDialog;
    }

    public void setShowIndeterminateDialog(boolean showIndeterminateDialog) {
        this.showIndeterminateDialog = showIndeterminateDialog;
    }

    public Vector getOutboundVariables() {
        return outboundVariables;
    }

    public void setOutboundVariables(Vector outboundVariables) {
        this.outboundVariables = outboundVariables;
    }

    public Long getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(Long sourceSize) {
        this.sourceSize = sourceSize;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        outboundVariables = GeneralAction.copyOf(outboundVariables);
    }
}
