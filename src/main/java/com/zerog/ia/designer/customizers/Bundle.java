/*
 * Edits an InstallBundle, which the panel shows as a product feature. setObject binds the bundle
 * and copies its name, short name and description into the fields. Each text change is then
 * written straight back to the bundle through DashboardPanel.setProperty. A name edit also
 * rebuilds the short name from the bundle's visual name and asks the nearest TBundles ancestor to
 * refresh its list. When no bundle is bound, the fields become read-only.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.InstallBundle;

import java.awt.Component;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.GridBagPanel;
import unnamed.PanelStyler;
import unnamed.TextChangeListener;
import unnamed.DesignerLabel;
import unnamed.DesignerFonts;
import unnamed.DesignerBorder;
import unnamed.DesignerTextField;
import unnamed.DesignerTextArea;
import unnamed.DesignerColors;
import unnamed.DashboardPanel;
import unnamed.TextChangeEvent;

public class Bundle extends GridBagPanel implements Customizer, TextChangeListener {
   /**
    * The bundle being edited; it is null until setObject is called, and handleChange assumes it is
    * set.
    */
   public InstallBundle bundle;
   private DesignerTextField nameField;
   private DesignerTextField shortNameField;
   private DesignerLabel nameLabel;
   private DesignerLabel shortNameLabel;
   private DesignerLabel descriptionLabel;
   private DesignerTextArea descriptionArea;
   public GridBagPanel extraPanel;

   public Bundle() {
      this.setFont(DesignerFonts.defaultFont);
      this.setBackground(DesignerColors.BACKGROUND);
      this.initComponents();
      PanelStyler.apply(this);
   }

   /**
    * Creates the widgets, registers this panel for their text changes and places them in three
    * label-and-field rows: name, short name and description.
    */
   public void initComponents() {
      this.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Product Feature ", 1, 2, DesignerFonts.titleFont));
      this.nameLabel = new DesignerLabel("Name:");
      this.nameField = new DesignerTextField(20);
      this.shortNameLabel = new DesignerLabel("Short Name:");
      this.shortNameField = new DesignerTextField(10);
      this.descriptionLabel = new DesignerLabel("Description:");
      this.descriptionArea = new DesignerTextArea("", 2, 20);
      this.nameField.addTextChangeListener(this);
      this.shortNameField.addTextChangeListener(this);
      this.descriptionArea.addTextChangeListener(this);
      int gap = 10;
      int rowGap = 5;
      this.addComponent(this.nameLabel, 0, 0, 1, 1, 0, new Insets(0, gap, 0, 0), 17, 0.0D, 0.0D);
      this.addComponent(this.nameField, 1, 0, 0, 1, 2, new Insets(0, gap, 0, gap), 10, 1.0D, 0.0D);
      this.addComponent(this.shortNameLabel, 0, 1, 1, 1, 0, new Insets(rowGap, gap, 0, 0), 17, 0.0D, 0.0D);
      this.addComponent(this.shortNameField, 1, 1, 0, 1, 0, new Insets(rowGap, gap, 0, gap), 17, 0.0D, 0.0D);
      this.addComponent(this.descriptionLabel, 0, 2, 1, 0, 0, new Insets(gap, gap, 0, 0), 18, 0.0D, 1.0D);
      this.addComponent(this.descriptionArea, 1, 2, 0, 0, 1, new Insets(gap, gap, gap, gap), 10, 1.0D, 1.0D);
   }

   /**
    * A short name of up to 8 characters is stored unchanged; a longer one is cut to its first 7
    * characters, so "Documentation" becomes "Documen". A null name leaves the stored short name as
    * it was.
    */
   private void truncateShortName(String shortName) {
      if (shortName != null) {
         if (shortName.length() > 8) {
            this.bundle.setShortName(shortName.substring(0, 7));
         } else {
            this.bundle.setShortName(shortName);
         }
      }

   }

   /**
    * Dispatches on which widget changed; each edit writes only the property tied to that widget.
    */
   public void handleChange(TextChangeEvent event) {
      Component source = (Component)event.getSource();
      if (source == this.nameField) {
         DashboardPanel.setProperty(this.bundle, "bundleName", (Object)null, this.nameField.getText());
         // The short name is derived from the visual name, not from the text typed in the short
         // name field, and it replaces any short name entered earlier.
         this.truncateShortName(this.bundle.getVisualName());
         this.shortNameField.setText(this.bundle.getShortName());

         // let the enclosing feature list refresh itself
         Component c;
         // Climbs the container chain to the first TBundles ancestor; if there is none, no list is
         // refreshed.
         for(c = this.getParent(); c != null && !(c instanceof TBundles); c = c.getParent()) {
         }

         if (c != null) {
            ((TBundles)c).refreshBundles();
         }
      } else if (source == this.shortNameField) {
         DashboardPanel.setProperty(this.bundle, "shortName", (Object)null, this.shortNameField.getText());
      } else if (source == this.descriptionArea) {
         DashboardPanel.setProperty(this.bundle, "description", (Object)null, this.descriptionArea.getText());
      }

   }

   /**
    * Listener registration is ignored; this panel never notifies property change listeners.
    */
   public void addPropertyChangeListener(PropertyChangeListener l) {
   }

   public void removePropertyChangeListener(PropertyChangeListener l) {
   }

   public void setObject(Object obj) {
      this.bundle = (InstallBundle)obj;
      // Refills the fields from the new bundle straight away; an object that is not an
      // InstallBundle throws ClassCastException on the cast above.
      this.loadFromBundle();
   }

   public void loadFromBundle() {
      // With no bundle, the fields become read-only but keep whatever text they last showed.
      if (this.bundle == null) {
         this.setFieldsEditable(false);
      } else {
         this.setFieldsEditable(true);
         this.nameField.setText(this.bundle.getVisualName());
         this.shortNameField.setText(this.bundle.getShortName());
         this.descriptionArea.setText(this.bundle.getDescription());
      }

   }

   public void setFieldsEditable(boolean editable) {
      this.nameField.setEditable(editable);
      this.shortNameField.setEditable(editable);
      this.descriptionArea.setEditable(editable);
   }
}
