// Stand-in for the installer runtime (host program, not part of this project): base of the actions that change text files (line endings, added text, search and replace): of one file (ASCIIFileManipulator) or of the files of a folder (SpeedASCIIFileManipulator).
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public abstract class AbstractASCIIFileManipulator extends TargetFileAction {

    private String installFilePath = "";
    private String systemFilePath = "";
    private int textOptions;
    private String additionalText = "";
    private int lineEndings;
    private boolean substituteIAVariables;
    private boolean backup;
    private Vector searchAndReplaceVector = new Vector();

    public String getInstallFilePath() {
        return installFilePath;
    }

    public void setInstallFilePath(String installFilePath) {
        this.installFilePath = installFilePath;
    }

    public String getSystemFilePath() {
        return systemFilePath;
    }

    public void setSystemFilePath(String systemFilePath) {
        this.systemFilePath = systemFilePath;
    }

    public int getTextOptions() {
        return textOptions;
    }

    public void setTextOptions(int textOptions) {
        this.textOptions = textOptions;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public int getLineEndings() {
        return lineEndings;
    }

    public void setLineEndings(int lineEndings) {
        this.lineEndings = lineEndings;
    }

    public boolean getSubstituteIAVariables() {
        return substituteIAVariables;
    }

    public void setSubstituteIAVariables(boolean substituteIAVariables) {
        this.substituteIAVariables = substituteIAVariables;
    }

    public boolean getBackup() {
        return backup;
    }

    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    public Vector getSearchAndReplaceVector() {
        return searchAndReplaceVector;
    }

    public void setSearchAndReplaceVector(Vector searchAndReplaceVector) {
        this.searchAndReplaceVector = searchAndReplaceVector;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        searchAndReplaceVector = copyOf(searchAndReplaceVector);
    }
}
