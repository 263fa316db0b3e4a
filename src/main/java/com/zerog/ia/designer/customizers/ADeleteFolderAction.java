/*
 * Customizes a folder-delete step on the shared file-operation panel and adds a "Remove folder if
 * empty" radio button to the inherited folderOptionsGroup. The button is added to
 * folderOptionsPanel ahead of the superclass layout. The destination, path and option panels are
 * then removed from contentPanel.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.CustomizerPanel;
import unnamed.DesignerRadioButton;
import unnamed.EditListener;
import unnamed.FileActionCustomizer;

/**
 * Customizer for the Delete Folder action.
 */
public class ADeleteFolderAction extends AAbstractFileOperations implements ActionListener, EditListener, FileActionCustomizer {

  private DesignerRadioButton removeIfEmptyBox;

  public ADeleteFolderAction() {
    super("Delete Folder Action");
  }

  public void initComponents() {
    super.initComponents();
    removeIfEmptyBox = new DesignerRadioButton("Remove folder if empty");
    folderOptionsGroup.add(removeIfEmptyBox);
  }

  public void layoutComponents() {
    folderOptionsPanel.addComponent(removeIfEmptyBox, 0, 2, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    super.layoutComponents();
    contentPanel.remove(destinationLabel);
    contentPanel.remove(pathLabel);
    contentPanel.remove(destinationField);
    contentPanel.remove(optionsPanel);
    contentPanel.remove(folderOptionsPanel);
    contentPanel.remove(optionsLabel);
  }

  public String getTargetType() {
    return "folder";
  }

  public void selectFolderOption() {}

  /**
   * Keeps the superclass listeners and adds this panel as listener on the new radio button.
   */
  public void attachListeners() {
    super.attachListeners();
    removeIfEmptyBox.addActionListener(this);
  }

  /**
   * The superclass handles its own sources first. Choosing the new button then stores
   * folderOptions 2 on the action.
   */
  public void actionPerformed(ActionEvent e) {
    Component c = (Component)e.getSource();
    super.actionPerformed(e);
    if (c == removeIfEmptyBox) {
      CustomizerPanel.setProperty(action, "folderOptions", null, new Integer(2));
    }
  }

  public boolean isRenameSupported() {
    return false;
  }

  public boolean isFolderOptionSupported() {
    return false;
  }

}
