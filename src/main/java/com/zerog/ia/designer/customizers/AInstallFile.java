/*
 * Designer panel for an install-file action, made of one AFileActionGeneral panel that fills the
 * content area and is styled once built. refresh() only asks that panel to reload its fields, and
 * the listener methods forward to propertyChangeSupport just when it has been set.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ComponentStyler;
import unnamed.DesignerFonts;

public class AInstallFile extends ActionDashboard {

    public PropertyChangeSupport propertyChangeSupport = null;
    public AFileActionGeneral fileActionPanel;

    public AInstallFile() {
        super("Install File");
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

    /**
     * Unlike the folder panel, the title and field visibility stay fixed here; only the field
     * values are reloaded.
     */
    public void refresh() {
        fileActionPanel.updateFields();
    }

    public void propertyChange(PropertyChangeEvent event) {
    }
}
