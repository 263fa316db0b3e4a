/*
 * Shows an AExecutableGeneral panel, built with this dashboard as its argument, as the only
 * component of contentPanel. It is placed at the grid origin with no insets and 1.0 in both
 * trailing arguments. refresh passes straight to that panel's updateFields, so all field loading
 * happens there.
 */
package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.PanelStyler;
import unnamed.DesignerFonts;

public class AMakeExecutable extends ActionDashboard {


  public PropertyChangeSupport changeSupport = null;
  public AExecutableGeneral executableGeneral;

  public AMakeExecutable() {
    super("Create LaunchAnywhere for Java Application" /*NOI18N*/);
    this.setFont(DesignerFonts.defaultFont);
    // Kept in a field so that refresh can reach the panel later.
    executableGeneral = new AExecutableGeneral(this);
    contentPanel.addComponent(executableGeneral, 0,0,1,1,1,new Insets(0,0,0,0),GridBagConstraints.CENTER,1.0,1.0);
    PanelStyler.apply(contentPanel);
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    if (changeSupport != null)
      changeSupport.addPropertyChangeListener(l);
    }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    if (changeSupport != null)
      changeSupport.removePropertyChangeListener(l);
  }

  public void propertyChange(PropertyChangeEvent e) {
  }

  public void refresh(){
    executableGeneral.updateFields();
  }
}
