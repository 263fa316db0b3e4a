// Stand-in for the installer runtime (host program, not part of this project): action that writes debug information to the console or a file.
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public class DumpDebugInfo extends GeneralAction {

    private String outputPath = "";
    private Vector selectedModules = new Vector();
    private boolean printingToConsole;
    private boolean printingToFile;

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public Vector getSelectedModules() {
        return selectedModules;
    }

    public void setSelectedModules(Vector selectedModules) {
        this.selectedModules = selectedModules;
    }

    public boolean getPrintingToConsole() {
        return printingToConsole;
    }

    public void setPrintingToConsole(boolean printingToConsole) {
        this.printingToConsole = printingToConsole;
    }

    public boolean getPrintingToFile() {
        return printingToFile;
    }

    public void setPrintingToFile(boolean printingToFile) {
        this.printingToFile = printingToFile;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        selectedModules = GeneralAction.copyOf(selectedModules);
    }

    /** The kinds of information the action can write. */
    public Vector getAvailableModules() {
        Vector modules = new Vector();
        modules.addElement("Installer Variables");
        modules.addElement("Java System Properties");
        modules.addElement("Environment Variables");
        modules.addElement("Install Tree");
        return modules;
    }
}
