// Stand-in for the installer runtime (host program, not part of this project): console step that shows a licence agreement.
package com.zerog.ia.installer.actions;

public class LicenseAgrActionConsole extends InstallConsoleAction {

    private String stepPrompt = "";
    private String existingFilePath = "";
    private String installedFilePath = "";
    private int agreementFileType;

    public LicenseAgrActionConsole() {
        setTitle("License Agreement");
    }

    public String getStepPrompt() {
        return stepPrompt;
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }

    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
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
