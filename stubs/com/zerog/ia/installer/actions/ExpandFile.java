// Stand-in for the installer runtime (host program, not part of this project): action that expands an archive on the target system.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class ExpandFile extends FileAction {

    private int sourceFileType;
    private String existingFilePath = "";

    public int getSourceFileType() {
        return sourceFileType;
    }

    public void setSourceFileType(int sourceFileType) {
        this.sourceFileType = sourceFileType;
    }

    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }

    /** Whether the archive is one the Mac OS expander files are needed for (StuffIt, BinHex). */
    public boolean needsMacExpanderFiles() {
        String name = getSourceName() != null ? getSourceName().toLowerCase() : "";
        return name.endsWith(".sit") || name.endsWith(".sitx") || name.endsWith(".sea") || name.endsWith(".hqx");
    }
}
