// Stand-in for the installer runtime (host program, not part of this project): base of the actions that take a file of the project into the installer (custom code, a build script, a style sheet, a registry file): the file's folder and name.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ZGPathManager;

public abstract class ResourceAction extends GeneralAction {

    /** As set, before access-path substitution. */
    public String rawResourcePath = "";
    private String resourceName = "";

    public String getResourcePath() {
        return ZGPathManager.getInstance().getSubstitutedFilePath(rawResourcePath);
    }

    public void setResourcePath(String resourcePath) {
        rawResourcePath = resourcePath;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
