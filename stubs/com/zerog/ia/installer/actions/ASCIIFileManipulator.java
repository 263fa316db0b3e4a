// Stand-in for the installer runtime (host program, not part of this project): action that changes a text file (line endings, added text, search and replace).
package com.zerog.ia.installer.actions;

public class ASCIIFileManipulator extends AbstractASCIIFileManipulator {

    private int fileTargetType;
    private String newFilePath = "";

    public int getFileTargetType() {
        return fileTargetType;
    }

    public void setFileTargetType(int fileTargetType) {
        this.fileTargetType = fileTargetType;
    }

    public String getNewFilePath() {
        return newFilePath;
    }

    public void setNewFilePath(String newFilePath) {
        this.newFilePath = newFilePath;
    }
}
