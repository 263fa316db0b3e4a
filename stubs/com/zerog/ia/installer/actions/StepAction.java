// Stand-in for the installer runtime (host program, not part of this project): base of the steps the user goes through, shown as a panel (InstallPanelAction) or in console mode (InstallConsoleAction): the title, and the custom code archive with the archives it needs.
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public abstract class StepAction extends ResourceAction {

    private String title = "";
    private Vector dependencies = new Vector();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Vector getDependencies() {
        return dependencies;
    }

    public void setDependencies(Vector dependencies) {
        this.dependencies = dependencies;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        dependencies = copyOf(dependencies);
    }

    /** The step's title, or the kind of step while it has none. */
    public String getVisualNameSelf() {
        return title != null && title.length() > 0 ? title : nameOf(getClass());
    }
}
