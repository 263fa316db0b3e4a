// Stand-in for the installer runtime (host program, not part of this project): step that searches the target system for a file or folder and can ask the user.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

public class FindFileOrFolder extends InstallPanelAction {

    private String filenamePattern = "";
    private String askPrompt = "";
    private String pathTail = "";
    private String variableName = "";
    private boolean useRecursion;
    private boolean allowRemoteDisk;
    private boolean allowsUserOverride;
    private boolean isMatchTypeRegExpression;
    private MagicFolder magicFolder;
    private int findType;
    private int returnType;
    private int onMultiResult;
    private int onZeroResult;

    public FindFileOrFolder() {
        setTitle("Find File or Folder");
    }

    public String getFilenamePattern() {
        return filenamePattern;
    }

    public void setFilenamePattern(String filenamePattern) {
        this.filenamePattern = filenamePattern;
    }

    public String getAskPrompt() {
        return askPrompt;
    }

    public void setAskPrompt(String askPrompt) {
        this.askPrompt = askPrompt;
    }

    public String getPathTail() {
        return pathTail;
    }

    public void setPathTail(String pathTail) {
        this.pathTail = pathTail;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public boolean getUseRecursion() {
        return useRecursion;
    }

    public void setUseRecursion(boolean useRecursion) {
        this.useRecursion = useRecursion;
    }

    public boolean getAllowRemoteDisk() {
        return allowRemoteDisk;
    }

    public void setAllowRemoteDisk(boolean allowRemoteDisk) {
        this.allowRemoteDisk = allowRemoteDisk;
    }

    public boolean getAllowsUserOverride() {
        return allowsUserOverride;
    }

    public void setAllowsUserOverride(boolean allowsUserOverride) {
        this.allowsUserOverride = allowsUserOverride;
    }

    public boolean getIsMatchTypeRegExpression() {
        return isMatchTypeRegExpression;
    }

    public void setIsMatchTypeRegExpression(boolean isMatchTypeRegExpression) {
        this.isMatchTypeRegExpression = isMatchTypeRegExpression;
    }

    public MagicFolder getMagicFolder() {
        return magicFolder;
    }

    public void setMagicFolder(MagicFolder magicFolder) {
        this.magicFolder = magicFolder;
    }

    public int getFindType() {
        return findType;
    }

    public void setFindType(int findType) {
        this.findType = findType;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public int getOnMultiResult() {
        return onMultiResult;
    }

    public void setOnMultiResult(int onMultiResult) {
        this.onMultiResult = onMultiResult;
    }

    public int getOnZeroResult() {
        return onZeroResult;
    }

    public void setOnZeroResult(int onZeroResult) {
        this.onZeroResult = onZeroResult;
    }

    /** The search roots offered besides the other magic folders: the root, the system drive and the user's home. */
    public MagicFolder getFirstSpecialFolder() {
        return MagicFolder.get(994);
    }

    public MagicFolder getSecondSpecialFolder() {
        return MagicFolder.get(255);
    }

    public MagicFolder getThirdSpecialFolder() {
        return MagicFolder.get(156);
    }
}
