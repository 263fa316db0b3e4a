// Stand-in for the installer runtime (host program, not part of this project): the look of the
// installer's frame: its decoration, background images and the icons of the step list.
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;

public class InstallFrameConfigurator {

    public static final String DEFAULT_IMAGE_PATH = "com/zerog/ia/installer/images/";
    public static String defaultCurrentLabelIconName = "currentLabelIcon.png";
    public static String defaultPreviousLabelIconName = "previousLabelIcon.png";
    public static String defaultFutureLabelIconName = "futureLabelIcon.png";
    public static String defaultBackgroundImageName = "background.png";
    public static String defaultLabelBackgroundImageName = "labelBackground.png";

    /** The image folders as the project stores them (they may begin with an access path variable). */
    public String rawBackgroundImagePath = DEFAULT_IMAGE_PATH;
    public String rawLabelBackgroundImagePath = DEFAULT_IMAGE_PATH;
    public String rawCurrentLabelIconPath = DEFAULT_IMAGE_PATH;
    public String rawPreviousLabelIconPath = DEFAULT_IMAGE_PATH;
    public String rawFutureLabelIconPath = DEFAULT_IMAGE_PATH;

    private Installer installer;
    private int decorationType;
    private boolean useBackgroundImage;
    private boolean useLabelBackgroundImage;
    private String backgroundImageName = defaultBackgroundImageName;
    private String labelBackgroundImageName = defaultLabelBackgroundImageName;
    private boolean bevelDecoration;
    private boolean fitBackgroundImageHorizontally;
    private boolean fitBackgroundImageVertically;
    private String currentLabelIconName = defaultCurrentLabelIconName;
    private String previousLabelIconName = defaultPreviousLabelIconName;
    private String futureLabelIconName = defaultFutureLabelIconName;

    public Installer getInstaller() { return installer; }
    public void setInstaller(Installer installer) { this.installer = installer; }
    public int getDecorationType() { return decorationType; }
    public void setDecorationType(int type) { decorationType = type; }
    public boolean getUseBackgroundImage() { return useBackgroundImage; }
    public void setUseBackgroundImage(boolean b) { useBackgroundImage = b; }
    public boolean getUseLabelBackgroundImage() { return useLabelBackgroundImage; }
    public void setUseLabelBackgroundImage(boolean b) { useLabelBackgroundImage = b; }

    public boolean getBevelDecoration() { return bevelDecoration; }
    public void setBevelDecoration(boolean b) { bevelDecoration = b; }
    public boolean getFitBackgroundImageHorizontally() { return fitBackgroundImageHorizontally; }
    public void setFitBackgroundImageHorizontally(boolean b) { fitBackgroundImageHorizontally = b; }
    public boolean getFitBackgroundImageVertically() { return fitBackgroundImageVertically; }
    public void setFitBackgroundImageVertically(boolean b) { fitBackgroundImageVertically = b; }

    /** Puts the default background image back. */
    public void resetBackgroundImage() {
        rawBackgroundImagePath = DEFAULT_IMAGE_PATH;
        backgroundImageName = defaultBackgroundImageName;
    }

    /** Puts the default background image of the step list back. */
    public void resetLabelBackgroundImage() {
        rawLabelBackgroundImagePath = DEFAULT_IMAGE_PATH;
        labelBackgroundImageName = defaultLabelBackgroundImageName;
    }

    public String getBackgroundImagePath() { return rawBackgroundImagePath; }
    public void setBackgroundImagePath(String p) { rawBackgroundImagePath = p; }
    public String getBackgroundImageName() { return backgroundImageName; }
    public void setBackgroundImageName(String n) { backgroundImageName = n; }
    public String getLabelBackgroundImagePath() { return rawLabelBackgroundImagePath; }
    public void setLabelBackgroundImagePath(String p) { rawLabelBackgroundImagePath = p; }
    public String getLabelBackgroundImageName() { return labelBackgroundImageName; }
    public void setLabelBackgroundImageName(String n) { labelBackgroundImageName = n; }

    public String getCurrentLabelIconPath() { return rawCurrentLabelIconPath; }
    public void setCurrentLabelIconPath(String p) { rawCurrentLabelIconPath = p; }
    public String getCurrentLabelIconName() { return currentLabelIconName; }
    public void setCurrentLabelIconName(String n) { currentLabelIconName = n; }
    public String getPreviousLabelIconPath() { return rawPreviousLabelIconPath; }
    public void setPreviousLabelIconPath(String p) { rawPreviousLabelIconPath = p; }
    public String getPreviousLabelIconName() { return previousLabelIconName; }
    public void setPreviousLabelIconName(String n) { previousLabelIconName = n; }
    public String getFutureLabelIconPath() { return rawFutureLabelIconPath; }
    public void setFutureLabelIconPath(String p) { rawFutureLabelIconPath = p; }
    public String getFutureLabelIconName() { return futureLabelIconName; }
    public void setFutureLabelIconName(String n) { futureLabelIconName = n; }
}
