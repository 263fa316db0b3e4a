// Stand-in for the installer runtime (host program, not part of this project): console step that shows a licence agreement.
package com.zerog.ia.installer.actions;

public class LicenseAgrActionConsole extends InstallConsoleAction implements LicenseSettings {

    private String installedFilePath = "";
    private int agreementFileType;

    public LicenseAgrActionConsole() {
        setTitle("License Agreement");
    }

    public String getInstalledFilePath() {
        return installedFilePath;
    }

    public void setInstalledFilePath(String installedFilePath) {
        this.installedFilePath = installedFilePath;
    }

    public int getAgreementFileType() {
        return agreementFileType;
    }

    public void setAgreementFileType(int agreementFileType) {
        this.agreementFileType = agreementFileType;
    }
}
