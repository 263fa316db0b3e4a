// Stand-in for the installer runtime (host program, not part of this project): action that changes a text file (line endings, added text, search and replace).
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;

public class ASCIIFileManipulator extends GeneralAction {

    private FileAction targetAction;
    private int fileTargetType;
    private String installFilePath = "";
    private String systemFilePath = "";
    private String newFilePath = "";
    private int textOptions;
    private String additionalText = "";
    private int lineEndings;
    private boolean substituteIAVariables;
    private boolean backup;
    private Vector searchAndReplaceVector = new Vector();

    public FileAction getTargetAction() {
        return targetAction;
    }

    public void setTargetAction(FileAction targetAction) {
        this.targetAction = targetAction;
    }

    public int getFileTargetType() {
        return fileTargetType;
    }

    public void setFileTargetType(int fileTargetType) {
        this.fileTargetType = fileTargetType;
    }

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

    public String getNewFilePath() {
        return newFilePath;
    }

    public void setNewFilePath(String newFilePath) {
        this.newFilePath = newFilePath;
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
        searchAndReplaceVector = GeneralAction.copyOf(searchAndReplaceVector);
    }
}
