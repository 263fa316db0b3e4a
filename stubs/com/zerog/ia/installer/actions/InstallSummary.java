// Stand-in for the installer runtime (host program, not part of this project): panel that sums up the choices before installing.
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public class InstallSummary extends InstallPanelAction {

    private String stepPrompt = "";
    private boolean showProductName = true;
    private boolean showInstallDir = true;
    private boolean showShortcutDir = true;
    private boolean showInstallSets = true;
    private boolean showInstallBundles = true;
    private boolean showJREDir = true;
    private boolean showDiskSpace = true;
    private Vector fieldList = new Vector();

    public InstallSummary() {
        setTitle("Pre-Installation Summary");
    }

    public String getStepPrompt() {
        return stepPrompt;
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }

    public boolean getShowProductName() {
        return showProductName;
    }

    public void setShowProductName(boolean showProductName) {
        this.showProductName = showProductName;
    }

    public boolean getShowInstallDir() {
        return showInstallDir;
    }

    public void setShowInstallDir(boolean showInstallDir) {
        this.showInstallDir = showInstallDir;
    }

    public boolean getShowShortcutDir() {
        return showShortcutDir;
    }

    public void setShowShortcutDir(boolean showShortcutDir) {
        this.showShortcutDir = showShortcutDir;
    }

    public boolean getShowInstallSets() {
        return showInstallSets;
    }

    public void setShowInstallSets(boolean showInstallSets) {
        this.showInstallSets = showInstallSets;
    }

    public boolean getShowInstallBundles() {
        return showInstallBundles;
    }

    public void setShowInstallBundles(boolean showInstallBundles) {
        this.showInstallBundles = showInstallBundles;
    }

    public boolean getShowJREDir() {
        return showJREDir;
    }

    public void setShowJREDir(boolean showJREDir) {
        this.showJREDir = showJREDir;
    }

    public boolean getShowDiskSpace() {
        return showDiskSpace;
    }

    public void setShowDiskSpace(boolean showDiskSpace) {
        this.showDiskSpace = showDiskSpace;
    }

    public Vector getFieldList() {
        return fieldList;
    }

    public void setFieldList(Vector fieldList) {
        this.fieldList = fieldList;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        fieldList = GeneralAction.copyOf(fieldList);
    }
}
