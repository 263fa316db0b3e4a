/*
 * Designer panel for an InstallDirectory action, made of one AFileActionGeneral panel that fills
 * the whole content area. refresh() picks the title from the action's source path: with none it
 * edits a folder to create and hides the file fields, otherwise it edits a folder to install and
 * shows them. Either way the shared panel then reloads its fields.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallDirectory;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ComponentStyler;
import unnamed.DesignerFonts;

public class AInstallDirectory extends ActionDashboard {

    /**
     * Stays null unless assigned from outside, so the listener methods below do nothing until
     * then.
     */
    public PropertyChangeSupport propertyChangeSupport = null;
    public AFileActionGeneral fileActionPanel;

    public AInstallDirectory() {
        super("Install Folder");
        setFont(DesignerFonts.defaultFont);
        fileActionPanel = new AFileActionGeneral(this);
        contentPanel.addComponent(fileActionPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
        ComponentStyler.apply(contentPanel);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    public void refresh() {
        String sourcePath = ((InstallDirectory) customizedObject).getSourcePath();
        // A null and an empty source path are treated alike, both meaning a folder to create
        // rather than one to copy.
        if (sourcePath == null || sourcePath.equals("")) {
            setTitle("Create Folder");
            fileActionPanel.setFieldsVisible(false);
        } else {
            setTitle("Install Folder");
            fileActionPanel.setFieldsVisible(true);
        }
        fileActionPanel.updateFields();
    }

    public void propertyChange(PropertyChangeEvent event) {
    }
}
