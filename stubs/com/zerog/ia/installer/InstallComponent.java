// Stand-in for the installer runtime (host program, not part of this project): an install
// component; its install children are the file actions it installs, one of them its key file.
package com.zerog.ia.installer;

import com.zerog.registry.UUID;

public class InstallComponent extends InstallPiece {

    private String componentName;
    private String shortName;
    private String comment;
    private UUID uniqueId = UUID.generate();
    private int versionMajor;
    private int versionMinor;
    private int versionRevision;
    private int versionSubRevision;
    private FileAction keyFile;

    public String getComponentName() { return componentName; }
    public void setComponentName(String componentName) { this.componentName = componentName; }
    public String getShortName() { return shortName; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public UUID getUniqueId() { return uniqueId; }
    public void setUniqueId(UUID uniqueId) { this.uniqueId = uniqueId; }
    public int getVersionMajor() { return versionMajor; }
    public void setVersionMajor(int v) { this.versionMajor = v; }
    public int getVersionMinor() { return versionMinor; }
    public void setVersionMinor(int v) { this.versionMinor = v; }
    public int getVersionRevision() { return versionRevision; }
    public void setVersionRevision(int v) { this.versionRevision = v; }
    public int getVersionSubRevision() { return versionSubRevision; }
    public void setVersionSubRevision(int v) { this.versionSubRevision = v; }
    public FileAction getKeyFile() { return keyFile; }
    public void setKeyFile(FileAction keyFile) { this.keyFile = keyFile; }

    public void removeInstallChild(InstallPiece child) {
        super.removeInstallChild(child);
        if (child == keyFile) {
            keyFile = null;
        }
    }

    protected void copyBeanValues(InstallPiece original) {
        uniqueId = UUID.generate();
    }

    public String getVisualNameSelf() {
        return componentName != null ? componentName : "Component";
    }
}
