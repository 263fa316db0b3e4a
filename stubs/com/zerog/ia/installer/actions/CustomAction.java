// Stand-in for the installer runtime (host program, not part of this project): action that runs custom code from a jar or zip archive.
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public class CustomAction extends ProcessAction {

    private String resourcePath = "";
    private String resourceName = "";
    private String clientClassFullName = "";
    private Vector dependencies = new Vector();

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getClientClassFullName() {
        return clientClassFullName;
    }

    public void setClientClassFullName(String clientClassFullName) {
        this.clientClassFullName = clientClassFullName;
    }

    public Vector getDependencies() {
        return dependencies;
    }

    public void setDependencies(Vector dependencies) {
        this.dependencies = dependencies;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        dependencies = GeneralAction.copyOf(dependencies);
    }

    /** Whether the named file can hold custom code: a jar or zip archive. */
    public static boolean isValidArchive(String name) {
        return isArchiveName(name);
    }
}
