// Stand-in for the installer runtime (host program, not part of this project): a step of the installer in console mode (here: custom console code); base of the standard console steps.
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public class InstallConsoleAction extends InstallPiece {

    private String title = "";
    private String resourcePath = "";
    private String resourceName = "";
    private String installConsoleClassName = "";
    private Vector dependencies = new Vector();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getInstallConsoleClassName() {
        return installConsoleClassName;
    }

    public void setInstallConsoleClassName(String installConsoleClassName) {
        this.installConsoleClassName = installConsoleClassName;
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

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    /** The step's title, or the kind of step while it has none. */
    public String getVisualNameSelf() {
        return title != null && title.length() > 0 ? title : GeneralAction.nameOf(getClass());
    }

    /** Whether the named file can hold the console code: a jar or zip archive. */
    public static boolean isValidResourceName(String name) {
        return GeneralAction.isArchiveName(name);
    }
}
