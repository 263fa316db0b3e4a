// Stand-in for the installer runtime (host program, not part of this project): action that searches the component registry of the target system.
package com.zerog.ia.installer.actions;

public class RegistryFindAction extends GeneralAction {

    private String componentUUID = "";
    private String version = "";
    private int compareMode;
    private boolean compareVersion;
    private boolean highestVersionOnly;
    private boolean searchLocationOnly;
    private String searchLocation = "";
    private String countVariable = "";
    private String versionsVariable = "";
    private String locationsVariable = "";
    private String comment = "";

    public String getComponentUUID() {
        return componentUUID;
    }

    public void setComponentUUID(String componentUUID) {
        this.componentUUID = componentUUID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCompareMode() {
        return compareMode;
    }

    public void setCompareMode(int compareMode) {
        this.compareMode = compareMode;
    }

    public boolean getCompareVersion() {
        return compareVersion;
    }

    public void setCompareVersion(boolean compareVersion) {
        this.compareVersion = compareVersion;
    }

    public boolean getHighestVersionOnly() {
        return highestVersionOnly;
    }

    public void setHighestVersionOnly(boolean highestVersionOnly) {
        this.highestVersionOnly = highestVersionOnly;
    }

    public boolean getSearchLocationOnly() {
        return searchLocationOnly;
    }

    public void setSearchLocationOnly(boolean searchLocationOnly) {
        this.searchLocationOnly = searchLocationOnly;
    }

    public String getSearchLocation() {
        return searchLocation;
    }

    public void setSearchLocation(String searchLocation) {
        this.searchLocation = searchLocation;
    }

    public String getCountVariable() {
        return countVariable;
    }

    public void setCountVariable(String countVariable) {
        this.countVariable = countVariable;
    }

    public String getVersionsVariable() {
        return versionsVariable;
    }

    public void setVersionsVariable(String versionsVariable) {
        this.versionsVariable = versionsVariable;
    }

    public String getLocationsVariable() {
        return locationsVariable;
    }

    public void setLocationsVariable(String locationsVariable) {
        this.locationsVariable = locationsVariable;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** Whether the version is one the search can compare: numbers joined by dots. */
    public boolean hasValidVersion() {
        return version != null && version.trim().matches("\\d+(\\.\\d+)*");
    }
}
