// Stand-in for the installer runtime (host program, not part of this project): rule that checks a path of the target system at install time (exists, file or folder, readable, writable).
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

public class FileFolderPathChk extends Rule {

    private String path = "";
    private boolean checkExists;
    private boolean exists = true;
    private boolean checkIsFileFolder;
    private boolean isFile = true;
    private boolean checkReadWrite;
    private boolean isReadable;
    private boolean isWriteable;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getCheckExists() {
        return checkExists;
    }

    public void setCheckExists(boolean checkExists) {
        this.checkExists = checkExists;
    }

    public boolean getExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean getCheckIsFileFolder() {
        return checkIsFileFolder;
    }

    public void setCheckIsFileFolder(boolean checkIsFileFolder) {
        this.checkIsFileFolder = checkIsFileFolder;
    }

    public boolean getIsFile() {
        return isFile;
    }

    public void setIsFile(boolean isFile) {
        this.isFile = isFile;
    }

    public boolean getCheckReadWrite() {
        return checkReadWrite;
    }

    public void setCheckReadWrite(boolean checkReadWrite) {
        this.checkReadWrite = checkReadWrite;
    }

    public boolean getIsReadable() {
        return isReadable;
    }

    public void setIsReadable(boolean isReadable) {
        this.isReadable = isReadable;
    }

    public boolean getIsWriteable() {
        return isWriteable;
    }

    public void setIsWriteable(boolean isWriteable) {
        this.isWriteable = isWriteable;
    }
}
