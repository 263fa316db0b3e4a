// Stand-in for the installer runtime (host program, not part of this project): a step of the installer shown as a panel (here: a custom code panel); base of the standard panels.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ZGPathManager;

public class InstallPanelAction extends StepAction {

    private String installPanelClassName = "";
    /** As set, before access-path substitution. */
    public String rawImagePath = "";
    private String imageName = "";
    /** 0 no image, 1 the installer's default image (a new panel's), 2 a chosen image, 3 the previous panel's. */
    private int imageOption = 1;
    private int labelIndex;
    /** 2 the label at labelIndex (a new panel's), 3 the previous panel's label. */
    private int labelOption = 2;

    /** Number of install labels, as the designer last counted them. */
    public int labelCount;

    public String getInstallPanelClassName() {
        return installPanelClassName;
    }

    public void setInstallPanelClassName(String installPanelClassName) {
        this.installPanelClassName = installPanelClassName;
    }

    public String getImagePath() {
        return ZGPathManager.getInstance().getSubstitutedFilePath(rawImagePath);
    }

    public void setImagePath(String imagePath) {
        rawImagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getImageOption() {
        return imageOption;
    }

    public void setImageOption(int imageOption) {
        this.imageOption = imageOption;
    }

    public int getLabelIndex() {
        return labelIndex;
    }

    public void setLabelIndex(int labelIndex) {
        this.labelIndex = labelIndex;
    }

    public int getLabelOption() {
        return labelOption;
    }

    public void setLabelOption(int labelOption) {
        this.labelOption = labelOption;
    }

    /** Whether the named file can hold a custom panel: a jar or zip archive. */
    public static boolean isValidArchiveName(String name) {
        return isArchiveName(name);
    }
}
