// Stand-in for the installer runtime (host program, not part of this project): a project merged
// into an installer (the product tree lists it with its name, date, version and vendor).
package com.zerog.ia.installer;

public class Project extends InstallPiece implements SuiteObject {

    private String projectLocation;
    private String name;
    private String comment;
    private String date;
    private String version;
    private String vendor;

    public String getProjectLocation() { return projectLocation; }
    public void setProjectLocation(String projectLocation) { this.projectLocation = projectLocation; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }

    /** The installer's own project can't be taken out; merged ones can. */
    public boolean isRemovable() {
        Installer owner = getInstaller();
        return owner == null || owner.getProjectsVector().indexOf(this) != 0;
    }

    public String getVisualNameSelf() {
        return name != null ? name : "Project";
    }
}
