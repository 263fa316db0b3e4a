// Stand-in for the installer runtime (host program, not part of this project): action that changes a text file inside a zip or jar archive.
package com.zerog.ia.installer.actions;

public class ASCIIFileManipulatorZip extends ASCIIFileManipulator {

    private String entryPath = "";

    public String getEntryPath() {
        return entryPath;
    }

    public void setEntryPath(String entryPath) {
        this.entryPath = entryPath;
    }
}
