/*
 * Customizes the Choose Install Folder panel step on top of AAbstractFileChooser. It adds a note
 * about where default folders are set and a checkbox that lets the end user name the install
 * folder. buildComponents extends the inherited widgets and addTabs lays everything out row by
 * row. refresh loads the checkbox from the InstallDirAction, and actionPerformed writes it back
 * before handing the event to the superclass.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallDirAction;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.DesignerCheckBox;
import unnamed.DesignerLabel;
import unnamed.Features;
import unnamed.PropertyCustomizer;

/**
 * Keywords: installdir, 
 */
public class AInstallDirAction extends AAbstractFileChooser implements ActionListener
{
  private DesignerLabel noteLabel2;
  private DesignerCheckBox specifyNameCheckBox;

  public String titleCaption="Title:";
  public String promptCaption="Prompt:";
  public String instructionsCaption="Instructions:";

  public AInstallDirAction()
  {
    super("Panel: Choose Install Folder");

    usesMagicFolder=false;
  }

  public void buildComponents()
  {
    super.buildComponents();

    String foldersLoc = "Platforms";
    String macNote = " (Mac OS Classic/X only)";

    // With feature 17 enabled, the note points at the Defaults task and the checkbox label drops
    // its Mac-only suffix.
    if(Features.isEnabled(17))
    {
      foldersLoc = "Defaults";
      macNote = "";
    }

    noteLabel2 = new DesignerLabel("Note: Default installation folders can be set in the "+foldersLoc+" task");

    String specifyNameCheckBoxLabel = "Allow user to specify install folder name, in addition to the path" + macNote;
    specifyNameCheckBox = new DesignerCheckBox(specifyNameCheckBoxLabel, false);
  }

  public void addTabs()
  {
    int row=0;

    contentPanel.addComponent(super.titleLabel,0,row,1,1, 0, 
      new Insets(10,10,0,0), 17, 0.0, 0.0);
    contentPanel.addComponent(stepTitleField,1,row,0,1, 2, new Insets(10,5,0,10),
      17, 1.0, 0.0);

    row++;

    contentPanel.addComponent(super.instructionsLabel,0,row,1,1, 0, 
      new Insets(2,10,0,0), 18, 0.0, 0.0);
    contentPanel.addComponent(additionalTextField,1,row,0,1, 1, new Insets(2,5,0,10),
      17, 1.0, 1.0);

    row++;

    contentPanel.addComponent(noteLabel,1,row,0,1, 2, new Insets(-1,5,0,10),
      17, 1.0, 0.0);

    row++;

    contentPanel.addComponent(super.promptLabel,0,row,1,1, 0, 
      new Insets(2,10,0,0), 17, 0.0, 0.0);
    contentPanel.addComponent(promptField,1,row,0,1, 2, new Insets(2,5,0,10),
      17, 1.0, 0.0);

    row++;

    contentPanel.addComponent(noteLabel2,0,row,0,1, 0, new Insets(7,10,0,10),
    17, 1.0, 0.0);

    // The manual-entry checkbox gets its own row only when feature 17 is off. row is advanced
    // again afterwards, so the name checkbox always lands on the next free row.
    if(!Features.isEnabled(17))
    {
      row++;
      contentPanel.addComponent(manualEntryCheckBox, 0, row, 0, 1, 2, 
      new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
    }

    row++;
    contentPanel.addComponent(specifyNameCheckBox, 0, row, 0, 1, 0, 
      new Insets(5, 10, 10, 10), 17, 1.0, 0.0);
  }

  public void refresh()
  {
    super.refresh();
    // Casts the inherited fileChooserAction, so it must already hold an InstallDirAction when
    // refresh runs.
    specifyNameCheckBox.setSelected(((InstallDirAction)fileChooserAction).getCanSpecifyInstallFolderName());
  }

  public void updateTabStates()
  {
    super.updateTabStates();
    // The checkbox listener is attached here rather than in buildComponents, so clicks are written
    // back only after updateTabStates has run.
    specifyNameCheckBox.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e)
  {
    Component source = (Component) e.getSource();

    // Falls back to customizedObject when fileChooserAction is still unset, so the property write
    // below has a target.
    if (fileChooserAction == null)
      fileChooserAction = (InstallDirAction) customizedObject;

    if(source==specifyNameCheckBox)
    {
      // Stores the checkbox state as a Boolean, and super.actionPerformed then handles the
      // inherited controls.
      PropertyCustomizer.setProperty(fileChooserAction, "canSpecifyInstallFolderName", null, new Boolean(specifyNameCheckBox.isSelected()));
    }

    super.actionPerformed(e);
  }

}
