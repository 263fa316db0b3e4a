/*
 * Edits one InstallComponent. setObject, or a change to the key file's target, refills every field
 * through loadFromComponent, and each field edit is written back through
 * DashboardPanel.setProperty under the matching property name. Generate Identifier stores a fresh
 * UUID. Choose Key File... opens an action chooser limited to file actions that belong to this
 * component. The panel stays registered as a target listener on the current key file and moves
 * that registration on every reload. A name edit also rebuilds the short name and asks the nearest
 * TComponents ancestor to refresh its list.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.registry.UUID;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;

import unnamed.TargetListener;
import unnamed.WindowUtil;
import unnamed.TargetEvent;
import unnamed.GridBagPanel;
import unnamed.DesignerColors;
import unnamed.GridBagPanel;
import unnamed.DesignerButton;
import unnamed.PanelStyler;
import unnamed.TextChangeListener;
import unnamed.DesignerLabel;
import unnamed.DesignerFonts;
import unnamed.DesignerBorder;
import unnamed.DesignerTextField;
import unnamed.DesignerTextArea;
import unnamed.DashboardPanel;
import unnamed.ActionFilter;
import unnamed.TextChangeEvent;
import unnamed.ActionChooserDialog;

public class InstallComponentCust extends GridBagPanel implements Customizer, TextChangeListener, ActionListener, TargetListener {
   /**
    * The component being edited; it is null until setObject is called, and the handlers assume it
    * is set.
    */
   public InstallComponent component;
   private DesignerTextField nameField;
   private DesignerTextField shortNameField;
   private DesignerTextField uniqueIdField;
   private DesignerTextField versionMajorField;
   private DesignerTextField versionMinorField;
   private DesignerTextField versionRevisionField;
   private DesignerTextField versionSubRevisionField;
   private DesignerTextField keyFileField;
   private DesignerLabel nameLabel;
   private DesignerLabel shortNameLabel;
   private DesignerLabel commentLabel;
   private DesignerLabel uniqueIdLabel;
   private DesignerLabel versionLabel;
   private DesignerLabel keyFileLabel;
   private DesignerLabel dotLabel1;
   private DesignerLabel dotLabel2;
   private DesignerLabel dotLabel3;
   private DesignerTextArea commentArea;
   private DesignerButton chooseKeyButton;
   private DesignerButton generateIdButton;
   public GridBagPanel extraPanel;
   /**
    * The key file this panel is registered on as a target listener; it is non-null only while a
    * key file with a non-blank destination name is shown.
    */
   public FileAction keyFile = null;

   /**
    * initComponents must run before layoutComponents and addListeners, because both of them use
    * the widgets it creates.
    */
   public InstallComponentCust() {
      this.setFont(DesignerFonts.defaultFont);
      this.setBackground(DesignerColors.BACKGROUND);
      this.initComponents();
      this.layoutComponents();
      this.addListeners();
      PanelStyler.apply(this);
   }

   public void initComponents() {
      this.nameLabel = new DesignerLabel("Name:");
      this.nameField = new DesignerTextField(20);
      this.shortNameLabel = new DesignerLabel("Short Name:");
      this.shortNameField = new DesignerTextField(10);
      this.uniqueIdLabel = new DesignerLabel("Unique ID:");
      this.uniqueIdField = new DesignerTextField(20);
      this.versionLabel = new DesignerLabel("Version:");
      this.versionMajorField = new DesignerTextField(4);
      this.versionMinorField = new DesignerTextField(4);
      this.versionRevisionField = new DesignerTextField(4);
      this.versionSubRevisionField = new DesignerTextField(4);
      this.dotLabel1 = new DesignerLabel(".");
      this.dotLabel2 = new DesignerLabel(".");
      this.dotLabel3 = new DesignerLabel(".");
      this.versionMajorField.numericOnly = true;
      this.versionMajorField.setHorizontalAlignment(4);
      this.versionMinorField.numericOnly = true;
      this.versionMinorField.setHorizontalAlignment(4);
      this.versionRevisionField.numericOnly = true;
      this.versionRevisionField.setHorizontalAlignment(4);
      this.versionSubRevisionField.numericOnly = true;
      this.versionSubRevisionField.setHorizontalAlignment(4);
      this.keyFileLabel = new DesignerLabel("Key File:");
      this.keyFileField = new DesignerTextField();
      this.keyFileField.setEditable(false);
      this.chooseKeyButton = new DesignerButton("Choose Key File...", new String[]{"Choose Key File...", "Generate Identifier"});
      this.commentLabel = new DesignerLabel("Comment:");
      this.commentArea = new DesignerTextArea("", 2, 20);
      this.generateIdButton = new DesignerButton("Generate Identifier", new String[]{"Choose Key File...", "Generate Identifier"});
   }

   /**
    * Registers this panel for text changes on every text widget except the read-only key file
    * field, and for clicks on both buttons.
    */
   public void addListeners() {
      this.nameField.addTextChangeListener(this);
      this.shortNameField.addTextChangeListener(this);
      this.uniqueIdField.addTextChangeListener(this);
      this.versionMajorField.addTextChangeListener(this);
      this.versionMinorField.addTextChangeListener(this);
      this.versionRevisionField.addTextChangeListener(this);
      this.versionSubRevisionField.addTextChangeListener(this);
      this.commentArea.addTextChangeListener(this);
      this.chooseKeyButton.addActionListener(this);
      this.generateIdButton.addActionListener(this);
   }

   /**
    * The unique ID and the key file each share their row with a button through a nested panel,
    * while the version row spreads its four fields and three dot labels across columns 1 to 7.
    */
   public void layoutComponents() {
      GridBagPanel keyPanel = new GridBagPanel();
      keyPanel.addComponent(this.keyFileField, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
      keyPanel.addComponent(this.chooseKeyButton, 1, 0, 0, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
      this.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Component ", 1, 2, DesignerFonts.titleFont));
      GridBagPanel uidPanel = new GridBagPanel();
      uidPanel.addComponent(this.uniqueIdField, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
      uidPanel.addComponent(this.generateIdButton, 1, 0, 0, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
      int currentRow = 0;
      this.addComponent(this.nameLabel, 0, currentRow, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
      this.addComponent(this.nameField, 1, currentRow, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0D, 0.0D);
      ++currentRow;
      this.addComponent(this.shortNameLabel, 0, currentRow, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
      this.addComponent(this.shortNameField, 1, currentRow, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 0.0D, 0.0D);
      ++currentRow;
      this.addComponent(this.uniqueIdLabel, 0, currentRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
      this.addComponent(uidPanel, 1, currentRow, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
      ++currentRow;
      this.addComponent(this.versionLabel, 0, currentRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
      this.addComponent(this.versionMajorField, 1, currentRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
      this.addComponent(this.dotLabel1, 2, currentRow, 1, 1, 0, new Insets(10, 3, 0, 0), 16, 0.0D, 0.0D);
      this.addComponent(this.versionMinorField, 3, currentRow, 1, 1, 0, new Insets(10, 3, 0, 0), 17, 0.0D, 0.0D);
      this.addComponent(this.dotLabel2, 4, currentRow, 1, 1, 0, new Insets(10, 3, 0, 0), 16, 0.0D, 0.0D);
      this.addComponent(this.versionRevisionField, 5, currentRow, 1, 1, 0, new Insets(10, 3, 0, 0), 17, 0.0D, 0.0D);
      this.addComponent(this.dotLabel3, 6, currentRow, 1, 1, 0, new Insets(10, 3, 0, 0), 16, 0.0D, 0.0D);
      this.addComponent(this.versionSubRevisionField, 7, currentRow, 0, 1, 0, new Insets(10, 3, 0, 0), 17, 0.0D, 0.0D);
      ++currentRow;
      this.addComponent(this.keyFileLabel, 0, currentRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
      this.addComponent(keyPanel, 1, currentRow, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
      ++currentRow;
      this.addComponent(this.commentLabel, 0, currentRow, 1, 0, 0, new Insets(10, 10, 0, 0), 18, 0.0D, 1.0D);
      this.addComponent(this.commentArea, 1, currentRow, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0D, 1.0D);
   }

   /**
    * Only the two buttons are handled; an event from any other source does nothing.
    */
   public void actionPerformed(ActionEvent event) {
      Object source = event.getSource();
      if (source == this.chooseKeyButton) {
         this.chooseKeyFile();
      } else if (source == this.generateIdButton) {
         // The new identifier is stored on the component first and then shown in the field.
         UUID newId = UUID.generate();
         DashboardPanel.setProperty(this.component, "uniqueId", (Object)null, newId);
         this.uniqueIdField.setText(newId.toString());
      }

   }

   private void chooseKeyFile() {
      // only file actions that belong to this component can serve as its key file
      ActionFilter filter = new ActionFilter() {
         public boolean accept(Object target) {
            if (target instanceof FileAction && !(target instanceof ExecFile) && !(target instanceof InstallDirCont) && !(target instanceof ExpandFile) && !(target instanceof InstallNTService)) {
               if (target instanceof InstallDirectory) {
                  Vector mycomps = ((FileAction)target).getInstallParentsVector();
                  if (mycomps != null && mycomps.contains(InstallComponentCust.this.component)) {
                     return true;
                  }
               } else {
                  if (target instanceof GhostDirectory) {
                     return true;
                  }

                  InstallComponent action = ((FileAction)target).getInstallComponent();
                  if (action != null && action.equals(InstallComponentCust.this.component)) {
                     return true;
                  }
               }
            }

            return false;
         }
      };
      // The chooser lists actions from this component's installer, and the selection is read as
      // soon as setVisible returns.
      ActionChooserDialog fsIAFP = new ActionChooserDialog(WindowUtil.getFrame(this), this.component.getInstaller(), filter);
      fsIAFP.setTitle("Choose a Key File");
      fsIAFP.setVisible(true);
      FileAction chosenTarget = (FileAction)fsIAFP.getSelectedAction();
      // Cancelling leaves the key file unchanged. An InstallDirectory can be picked in the chooser
      // but is never stored as the key file.
      if (chosenTarget != null && !(chosenTarget instanceof InstallDirectory)) {
         System.err.println("InstallComponentCust: chosenAction = " + chosenTarget);
         DashboardPanel.setProperty(this.component, "keyFile", (Object)null, chosenTarget);
         // Reloading moves the target listener onto the new key file and refreshes every field.
         this.loadFromComponent();
      }

   }

   /**
    * Uses the same rule as the feature editor: a short name of up to 8 characters is kept, and a
    * longer one is cut to its first 7 characters, so "Applications" becomes "Applica". A null name
    * leaves the stored short name alone.
    */
   private void truncateShortName(String shortName) {
      if (shortName != null) {
         if (shortName.length() > 8) {
            this.component.setShortName(shortName.substring(0, 7));
         } else {
            this.component.setShortName(shortName);
         }
      }

   }

   public void handleChange(TextChangeEvent event) {
      Object source = event.getSource();
      if (source == this.nameField) {
         DashboardPanel.setProperty(this.component, "componentName", (Object)null, this.nameField.getText());
         // The short name is rebuilt from the visual name and overwrites any short name typed
         // earlier.
         this.truncateShortName(this.component.getVisualName());
         this.shortNameField.setText(this.component.getShortName());

         // let the enclosing component list refresh itself
         Component c;
         // Climbs the container chain to the first TComponents ancestor; if there is none, no list
         // is refreshed.
         for(c = this.getParent(); c != null && !(c instanceof TComponents); c = c.getParent()) {
         }

         if (c != null) {
            ((TComponents)c).refreshComponents();
         }
      } else if (source == this.shortNameField) {
         DashboardPanel.setProperty(this.component, "shortName", (Object)null, this.shortNameField.getText());
      } else if (source == this.uniqueIdField) {
         String idText = this.uniqueIdField.getText();
         // The text must be exactly 36 characters before parsing is tried; any other length only
         // turns the field to the error color and leaves the stored ID unchanged.
         if (idText.length() != 36) {
            this.uniqueIdField.setForeground(DesignerColors.getErrorColor());
         } else {
            this.uniqueIdField.setForeground(DesignerColors.getTextColor());

            try {
               // A parse failure also marks the field in the error color, again without changing
               // the component.
               UUID uniqueID = UUID.parse(idText);
               DashboardPanel.setProperty(this.component, "uniqueId", (Object)null, uniqueID);
            } catch (Exception ex) {
               this.uniqueIdField.setForeground(DesignerColors.getErrorColor());
            }
         }
      } else if (source == this.versionMajorField) {
         String majorString = this.versionMajorField.getText();
         // An emptied major field stores 1 while the field itself stays blank; the minor, revision
         // and sub-revision fields fall back to 0 instead.
         if ("".equals(majorString)) {
            majorString = "1";
         }

         // Text that is not a valid int, such as "99999999999", which exceeds the int range, makes
         // a beep and leaves the stored value as it was.
         try {
            DashboardPanel.setProperty(this.component, "versionMajor", (Object)null, new Integer(majorString));
         } catch (Exception ex) {
            Toolkit.getDefaultToolkit().beep();
         }
      } else if (source == this.versionMinorField) {
         String minorString = this.versionMinorField.getText();
         if ("".equals(minorString)) {
            minorString = "0";
         }

         try {
            DashboardPanel.setProperty(this.component, "versionMinor", (Object)null, new Integer(minorString));
         } catch (Exception ex) {
            Toolkit.getDefaultToolkit().beep();
         }
      } else if (source == this.versionRevisionField) {
         String revisionString = this.versionRevisionField.getText();
         if ("".equals(revisionString)) {
            revisionString = "0";
         }

         try {
            DashboardPanel.setProperty(this.component, "versionRevision", (Object)null, new Integer(revisionString));
         } catch (Exception ex) {
            Toolkit.getDefaultToolkit().beep();
         }
      } else if (source == this.versionSubRevisionField) {
         String subRevString = this.versionSubRevisionField.getText();
         if ("".equals(subRevString)) {
            subRevString = "0";
         }

         try {
            // Follows the same rule as the other version parts: empty text stores 0, and text that
            // is not a number only beeps.
            DashboardPanel.setProperty(this.component, "versionSubRevision", (Object)null, new Integer(subRevString));
         } catch (Exception ex) {
            Toolkit.getDefaultToolkit().beep();
         }
      } else if (source == this.commentArea) {
         // The comment text is stored exactly as typed, including when it is empty.
         DashboardPanel.setProperty(this.component, "comment", (Object)null, this.commentArea.getText());
      }

   }

   public void addPropertyChangeListener(PropertyChangeListener l) {
   }

   public void removePropertyChangeListener(PropertyChangeListener l) {
   }

   /**
    * An object that is not an InstallComponent throws ClassCastException on this cast.
    */
   public void setObject(Object obj) {
      this.component = (InstallComponent)obj;
      this.loadFromComponent();
   }

   /**
    * Fires when the observed key file action changes, so the key file field reflects that action's
    * latest state.
    */
   public void targetChanged(TargetEvent event) {
      this.loadFromComponent();
   }

   public void loadFromComponent() {
      // With no component, every field becomes read-only and is cleared through setFieldsEditable.
      if (this.component == null) {
         this.setFieldsEditable(false, true);
      } else {
         // The component whose short name equals "Uninstall_ZG-IA" stays editable, but its name,
         // short name and key file cannot be changed.
         this.setFieldsEditable(true, !"Uninstall_ZG-IA".equals(this.component.getShortName()));
         this.nameField.setText(this.component.getVisualName());
         this.shortNameField.setText(this.component.getShortName());
         FileAction cka = this.component.getKeyFile();
         // The listener on the previous key file is removed before the new one is picked up, so at
         // most one key file is observed at a time.
         if (this.keyFile != null) {
            this.keyFile.removeTargetListener(this);
            this.keyFile = null;
         }

         // A key file counts only when its destination name is non-blank. Otherwise a placeholder
         // is shown in the error color and no listener is attached.
         if (cka != null && cka.getDestinationName() != null && !cka.getDestinationName().trim().equals("")) {
            this.keyFile = cka;
            this.keyFile.addTargetListener(this);
            this.keyFileField.setText(cka.getClasspath());
            this.keyFileField.setForeground(DesignerColors.getTextColor());
         } else {
            this.keyFileField.setText("<No key file selected>");
            this.keyFileField.setForeground(DesignerColors.getErrorColor());
         }

         // The ID field is reset to the normal color, which clears any error color left by an
         // earlier invalid edit.
         this.uniqueIdField.setText(this.component.getUniqueId().toString());
         this.uniqueIdField.setForeground(DesignerColors.getTextColor());
         // Version numbers are shown through string concatenation, so a major version of 2 appears
         // as "2".
         this.versionMajorField.setText("" + this.component.getVersionMajor());
         this.versionMinorField.setText("" + this.component.getVersionMinor());
         this.versionRevisionField.setText("" + this.component.getVersionRevision());
         this.versionSubRevisionField.setText("" + this.component.getVersionSubRevision());
         this.commentArea.setText(this.component.getComment());
      }

   }

   /**
    * editable controls every widget, and allowRename additionally gates the name field, the short
    * name field and the key file button. Turning editing off also blanks all the text fields
    * except the key file field.
    */
   public void setFieldsEditable(boolean editable, boolean allowRename) {
      this.nameField.setEditable(editable && allowRename);
      this.shortNameField.setEditable(editable && allowRename);
      this.commentArea.setEditable(editable);
      this.uniqueIdField.setEditable(editable);
      this.versionMajorField.setEditable(editable);
      this.versionMinorField.setEditable(editable);
      this.versionRevisionField.setEditable(editable);
      this.versionSubRevisionField.setEditable(editable);
      this.chooseKeyButton.setEnabled(editable && allowRename);
      this.generateIdButton.setEnabled(editable);
      if (!editable) {
         this.nameField.setText("");
         this.shortNameField.setText("");
         this.commentArea.setText("");
         this.uniqueIdField.setText("");
         this.versionMajorField.setText("");
         this.versionMinorField.setText("");
         this.versionRevisionField.setText("");
         this.versionSubRevisionField.setText("");
      }

   }
}
