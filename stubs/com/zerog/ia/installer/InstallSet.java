// Stand-in for the installer runtime (host program, not part of this project): an install set
// (a choice the end user makes, e.g. "Typical"); its install children are features (bundles).
package com.zerog.ia.installer;

public class InstallSet extends InstallPiece {

    private String installSetName;
    private String shortName;
    private String imageName;
    private String imagePath;
    private String preferredLocalizationVariant;

    public String getInstallSetName() { return installSetName; }
    public void setInstallSetName(String installSetName) { this.installSetName = installSetName; }
    public String getShortName() { return shortName; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public String getImageName() { return imageName; }
    public void setImageName(String imageName) { this.imageName = imageName; }
    /** The image folder as the project stores it (it may begin with an access path variable). */
    public String getRawImagePath() { return imagePath; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getPreferredLocalizationVariant() { return preferredLocalizationVariant; }
    public void setPreferredLocalizationVariant(String variant) { this.preferredLocalizationVariant = variant; }

    public String[] getExternalizedProperties() {
        return new String[] {"installSetName", "description"};
    }

    public String getVisualNameSelf() {
        return installSetName != null ? installSetName : "Install Set";
    }
}
