// Stand-in for the installer runtime (host program, not part of this project): action that applies an XSL transformation to an XML file inside an archive.
package com.zerog.ia.installer.actions;

public class PerformXSLTZip extends PerformXSLT {

    private String zipEntryPath = "";

    public String getZipEntryPath() {
        return zipEntryPath;
    }

    public void setZipEntryPath(String zipEntryPath) {
        this.zipEntryPath = zipEntryPath;
    }
}
