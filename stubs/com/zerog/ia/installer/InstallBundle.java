// Stand-in for the installer runtime (host program, not part of this project): a product feature
// (bundle); its install children are components (or nested features).
package com.zerog.ia.installer;

public class InstallBundle extends InstallPiece {

    private String bundleName;
    private String shortName;
    private String preferredLocalizationVariant;

    public String getBundleName() { return bundleName; }
    public void setBundleName(String bundleName) { this.bundleName = bundleName; }
    public String getShortName() { return shortName; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public String getPreferredLocalizationVariant() { return preferredLocalizationVariant; }
    public void setPreferredLocalizationVariant(String variant) { this.preferredLocalizationVariant = variant; }

    public String[] getExternalizedProperties() {
        return new String[] {"bundleName", "description"};
    }

    public String getVisualNameSelf() {
        return bundleName != null ? bundleName : "Feature";
    }
}
