// Stand-in for the installer runtime (host program, not part of this project): panel that shows a licence agreement the user accepts or declines.
package com.zerog.ia.installer.actions;

public class LicenseAgrAction extends InstallPanelAction implements LicenseSettings {

    private boolean agreeWithLicenseByDefault;
    private boolean openExternalLinks;
    private int sourceFileType;

    public LicenseAgrAction() {
        setTitle("License Agreement");
    }

    public boolean getAgreeWithLicenseByDefault() {
        return agreeWithLicenseByDefault;
    }

    public void setAgreeWithLicenseByDefault(boolean agreeWithLicenseByDefault) {
        this.agreeWithLicenseByDefault = agreeWithLicenseByDefault;
    }

    public boolean getOpenExternalLinks() {
        return openExternalLinks;
    }

    public void setOpenExternalLinks(boolean openExternalLinks) {
        this.openExternalLinks = openExternalLinks;
    }

    public int getSourceFileType() {
        return sourceFileType;
    }

    public void setSourceFileType(int sourceFileType) {
        this.sourceFileType = sourceFileType;
    }
}
