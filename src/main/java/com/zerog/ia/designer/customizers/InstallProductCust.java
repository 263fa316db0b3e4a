/*
 * Shows the details of a merge module Project as read-only fields for name, location, creation
 * date, vendor and version, plus an editable comments area. setObject stores the project and calls
 * refresh, which copies each value into its field and fills in hint text for a blank comment or
 * date. Each text change in the comments area is passed to the installer's PropertyChangeManager
 * as a "comment" property change on the project. The panel's height is fixed by the designer's
 * compact mode flag, while the width follows the parent's layout.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.Project;

import java.awt.Dimension;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.Refreshable;
import unnamed.DesignerFlags;
import unnamed.ZeroGGridBagPanel;
import unnamed.PanelStyler;
import unnamed.TextChangeListener;
import unnamed.ZeroGLabel;
import unnamed.ZeroGFonts;
import unnamed.DarkShadowEtchedBorder;
import unnamed.ZeroGTextField;
import unnamed.ZeroGTextArea;
import unnamed.TextChangeEvent;

/***********************************************************************************************
* Bean customizer showing the details of a merge module Project.
*
*/
public class InstallProductCust extends ZeroGGridBagPanel implements Customizer, Refreshable, TextChangeListener {

  /**
   * Null until setObject receives a Project; refresh does nothing before then.
   */
  public Project project;
  private ZeroGTextField moduleNameField;
  private ZeroGTextField modulePathField;
  private ZeroGLabel modulePathLabel;
  private ZeroGLabel moduleNameLabel;
  private ZeroGLabel dateLabel;
  private ZeroGTextField dateField;
  
  private ZeroGTextField versionField;
  private ZeroGLabel versionLabel;
  private ZeroGLabel vendorLabel;
  private ZeroGTextField vendorField;
  
  private ZeroGLabel commentsLabel;
  private ZeroGTextArea commentsArea;
  /**
   * Overwritten in the static block: 275 pixels in compact mode, 385 otherwise.
   */
  private static int panelHeight = 275;
  
  static {
    if ( DesignerFlags.compactMode ) {
      panelHeight = 275;
    } else {
      panelHeight = 385;
    }
  }

  public InstallProductCust() {
    setFont(ZeroGFonts.defaultFont);
    createComponents();
    layoutComponents();
    addListeners();
    PanelStyler.apply(this);
  }
  
  public void refreshBackground() {
    // This needs a parent, so call it only after the panel is added to a container.
    setBackground(getParent().getBackground());
  }

  private void createComponents() {
  
    //Module Path Information
    modulePathLabel = new ZeroGLabel("Module Path:");
    modulePathField = new ZeroGTextField();
    modulePathField.setEditable(false);
    
    //Module Name Information
    moduleNameLabel = new ZeroGLabel("Module Name:");
    moduleNameField = new ZeroGTextField();
    moduleNameField.setEditable(false);
    
    //Date Information
    dateLabel = new ZeroGLabel("Creation Date/Time:");
    dateField = new ZeroGTextField();
    dateField.setEditable(false);
    
    //Version Information
    versionLabel = new ZeroGLabel("Version:");
    versionField = new ZeroGTextField();
    versionField.setEditable(false);
    
    //Vendor Name Information
    vendorLabel = new ZeroGLabel("Vendor:");
    vendorField = new ZeroGTextField();
    vendorField.setEditable(false);
    
    //Comment Information
    commentsLabel = new ZeroGLabel("Comments/Notes:");
    // The only editable field; handleChange watches its text.
    commentsArea = new ZeroGTextArea();
  }

  private void layoutComponents() {
  
    setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(), " Merge Module ",TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.borderTitleFont));
    
    int y = 0;
    //Name Label and Field
    addComponent(moduleNameLabel,0, y, 1, 1, 0,new Insets(0,10,0,0),17,0.0,0.0);
    addComponent(moduleNameField,1, y, 0, 1, 2,new Insets(0,5,0,10),17,1.0,0.0);
    y++;
    
    //Module Path Label and Field
    addComponent(modulePathLabel,0, y, 1, 1, 0,new Insets(5,10,0,0),17,0.0,0.0);
    addComponent(modulePathField,1, y, 0, 1, 2,new Insets(5,5,0,10),17,0.0,0.0);
    y++;

    //Date Label and Field
    addComponent(dateLabel,0, y, 1, 1, 0,new Insets(5,10,0,0),17,0.0,0.0);
    addComponent(dateField,1, y, 0, 1, 2,new Insets(5,5,0,10),17,0.0,0.0);
    y++;

    //Vendor and Version Labels and Fields
    addComponent(vendorLabel,0, y, 1, 1, 0,new Insets(5,10,0,0),17,0.0,0.0);
    // Vendor and version share one row, and their equal weights split the extra width between
    // them.
    addComponent(vendorField,1, y, 1, 1, 2,new Insets(5,5,0,10),17,1.0,0.0);
    addComponent(versionLabel,2, y, 1, 1, 0,new Insets(5,0,0,0),17,0.0,0.0);
    addComponent(versionField,3, y, 0, 1, 2,new Insets(5,5,0,10),17,1.0,0.0);
    y++;
    
    //Comments Label and Area
    addComponent(commentsLabel,0, y, 0, 1, 2,new Insets(10,10,0,10),17,1.0,0.0);
    y++;
    addComponent(commentsArea,0, y, 0, 0, 1,new Insets(1,10,10,10),10,1.0,1.0);
  }

  private void addListeners() {
    commentsArea.addTextChangeListener(this);
  }
  
  /**
   * Each text change sends the full text as the new "comment" value with a null old value. The
   * project must be set first, or project.getInstaller() fails.
   */
  public void handleChange(TextChangeEvent evt) {
    if (evt.getSource() == commentsArea) {
      ((PropertyChangeManager) project.getInstaller().getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(project,"comment",null,commentsArea.getText()));
    }
  }
  public void setObject(Object obj) {
    // Objects that are not a Project are ignored, and the previous project stays shown.
    if (obj instanceof Project && obj != null) {
      project = (Project)obj;
      refresh();
    }
  }
  
  public void refresh() {
    if(project != null) { 
    
    //Path Info
    modulePathField.setText(project.getProjectLocation());
    modulePathField.setToolTipText(project.getProjectLocation());
    
    //Name Info
    moduleNameField.setText(project.getName());
    
    //Comments
    String comment = project.getComment();
    // A null, empty or whitespace-only comment shows hint text instead of an empty area.
    if(comment == null || comment.trim().equals("")) {
      commentsArea.setText("You may use this area to record comments or notes regarding any information you feel is pertinent to the the use or maintenance of this Merge Module within your current project");
    }
    else {
      commentsArea.setText(comment);
    }
    
    //Creation Date
    String creationDate = project.getDate();
    // A blank date shows a fixed message instead of an empty field.
    if(creationDate == null || creationDate.trim().equals("")) {
      dateField.setText("Early Access Project.  No Merge Date Information.");
    }
    else {
          dateField.setText(creationDate);
    }
    
    //Version Info
    versionField.setText(project.getVersion());
    
    //Vendor Info
    vendorField.setText(project.getVendor());
    }
  }
  
  /**
   * The maximum, minimum and preferred sizes all return getSize, so layouts keep the current width
   * but cannot change the height.
   */
  public Dimension getMaximumSize() {
    return getSize();
  }
  
  public Dimension getMinimumSize() {
    return getSize();
  }
  public Dimension getPreferredSize() {
    return getSize();
  }
  
  public Dimension getSize() {
    // The width comes from the real component size and the height is always panelHeight, for
    // example 275 in compact mode.
    return new Dimension(super.getSize().width, panelHeight);
  }
}
