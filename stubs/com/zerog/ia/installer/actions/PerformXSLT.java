// Stand-in for the installer runtime (host program, not part of this project): action that applies an XSL transformation to an XML file.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class PerformXSLT extends ResourceAction {

    private FileAction targetAction;
    private int sourceFileType;
    private String sourceSystemFilePath = "";
    private int transformationFileType;
    private String transformationInstalledFilePath = "";
    private String transformationSystemFilePath = "";
    private int destinationFileType = 4;
    private String destinationVariable = "";
    private String destinationFilePath = "";

    public FileAction getTargetAction() {
        return targetAction;
    }

    public void setTargetAction(FileAction targetAction) {
        this.targetAction = targetAction;
    }

    public int getSourceFileType() {
        return sourceFileType;
    }

    public void setSourceFileType(int sourceFileType) {
        this.sourceFileType = sourceFileType;
    }

    public String getSourceSystemFilePath() {
        return sourceSystemFilePath;
    }

    public void setSourceSystemFilePath(String sourceSystemFilePath) {
        this.sourceSystemFilePath = sourceSystemFilePath;
    }

    public int getTransformationFileType() {
        return transformationFileType;
    }

    public void setTransformationFileType(int transformationFileType) {
        this.transformationFileType = transformationFileType;
    }

    public String getTransformationInstalledFilePath() {
        return transformationInstalledFilePath;
    }

    public void setTransformationInstalledFilePath(String transformationInstalledFilePath) {
        this.transformationInstalledFilePath = transformationInstalledFilePath;
    }

    public String getTransformationSystemFilePath() {
        return transformationSystemFilePath;
    }

    public void setTransformationSystemFilePath(String transformationSystemFilePath) {
        this.transformationSystemFilePath = transformationSystemFilePath;
    }

    public int getDestinationFileType() {
        return destinationFileType;
    }

    public void setDestinationFileType(int destinationFileType) {
        this.destinationFileType = destinationFileType;
    }

    public String getDestinationVariable() {
        return destinationVariable;
    }

    public void setDestinationVariable(String destinationVariable) {
        this.destinationVariable = destinationVariable;
    }

    public String getDestinationFilePath() {
        return destinationFilePath;
    }

    public void setDestinationFilePath(String destinationFilePath) {
        this.destinationFilePath = destinationFilePath;
    }
}
