package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ComponentStyler;
import unnamed.DesignerFonts;

/**
 * Uses the <code>AFileActionGeneral</code> panel to edit the Install Archive action.
 */
public class AInstallZipfile extends ActionDashboard {

    public PropertyChangeSupport changeSupport = null;

    public AFileActionGeneral fileActionPanel;

    /**
     * Create the <code>AFileActionGeneral</code> panel
     */
    public AInstallZipfile() {
        super("Install Archive");
        setFont(DesignerFonts.defaultFont);
        this.fileActionPanel = new AFileActionGeneral(this);
        super.contentPanel.addComponent(this.fileActionPanel, 0, 0, 1, 1, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        ComponentStyler.apply(super.contentPanel);
    }

    /**
     * Add a <code>PropertyChangeListener</code>.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (this.changeSupport != null) {
            this.changeSupport.addPropertyChangeListener(l);
        }
    }

    /**
     * The <code>refresh()</code> method tells the panel that the data
     * model has been updated and the panel should reflect those changes.
     */
    @Override
    public void refresh() {
        this.fileActionPanel.updateFields();
    }

    /**
     * Remove a <code>PropertyChangeListener</code>.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (this.changeSupport != null) {
            this.changeSupport.removePropertyChangeListener(l);
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Do Nothing with me
    }

}
