// Stand-in for the installer runtime (host program, not part of this project): action that installs the update client, one archive per platform.
package com.zerog.ia.installer.actions;

import java.io.File;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.util.ZGPathManager;

public class PowerUpdateClient extends FileAction {

    /** As set, before access-path substitution. */
    public String rawWindowsSourcePath = "";
    private String windowsSourceName = "";
    /** As set, before access-path substitution. */
    public String rawUnixSourcePath = "";
    private String unixSourceName = "";
    /** As set, before access-path substitution. */
    public String rawMacSourcePath = "";
    private String macSourceName = "";
    private long sizeOfMacArchive;

    public String getWindowsSourcePath() {
        return ZGPathManager.getInstance().getSubstitutedFilePath(rawWindowsSourcePath);
    }

    public void setWindowsSourcePath(String windowsSourcePath) {
        rawWindowsSourcePath = windowsSourcePath;
    }

    public String getWindowsSourceName() {
        return windowsSourceName;
    }

    public void setWindowsSourceName(String windowsSourceName) {
        this.windowsSourceName = windowsSourceName;
    }

    public String getUnixSourcePath() {
        return ZGPathManager.getInstance().getSubstitutedFilePath(rawUnixSourcePath);
    }

    public void setUnixSourcePath(String unixSourcePath) {
        rawUnixSourcePath = unixSourcePath;
    }

    public String getUnixSourceName() {
        return unixSourceName;
    }

    public void setUnixSourceName(String unixSourceName) {
        this.unixSourceName = unixSourceName;
    }

    public String getMacSourcePath() {
        return ZGPathManager.getInstance().getSubstitutedFilePath(rawMacSourcePath);
    }

    public void setMacSourcePath(String macSourcePath) {
        rawMacSourcePath = macSourcePath;
    }

    public String getMacSourceName() {
        return macSourceName;
    }

    public void setMacSourceName(String macSourceName) {
        this.macSourceName = macSourceName;
    }

    public long getSizeOfMacArchive() {
        return sizeOfMacArchive;
    }

    public void setSizeOfMacArchive(long sizeOfMacArchive) {
        this.sizeOfMacArchive = sizeOfMacArchive;
    }

    public String getWindowsArchivePath() {
        return new File(getWindowsSourcePath(), windowsSourceName).getPath();
    }

    public String getUnixArchivePath() {
        return new File(getUnixSourcePath(), unixSourceName).getPath();
    }

    public String getMacArchivePath() {
        return new File(getMacSourcePath(), macSourceName).getPath();
    }
}
