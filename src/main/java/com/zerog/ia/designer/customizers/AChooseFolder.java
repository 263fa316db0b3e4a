/*
 * Adapts the shared file-chooser panel to folder selection. It relabels two inherited labels, adds
 * a write-permission check box and lays out the panel without the parent-folder row used for
 * files. The check box is created alongside the inherited components and synced from
 * fileChooserAction in refresh. Its clicks are handled here, while every other action event is
 * passed to the superclass.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.DesignerCheckBox;
import unnamed.Features;
import unnamed.GridBagPanel;
import unnamed.PropertyUtil;

public class AChooseFolder extends AAbstractFileChooser implements ActionListener {

  /**
   * Read once by the constructor; changing these fields later does not relabel the panel.
   */
  public String defaultFolderText= "Default Folder:";
  public String selectedFolderText= "Selected Folder:";
  public DesignerCheckBox permissionsCheck;

  public AChooseFolder() {
    super("Panel: Choose Folder");
    // Runs after the superclass constructor, so the inherited labels already exist and only their
    // text changes.
    selectedFileLabel.setText(selectedFolderText);
    defaultFileLabel.setText(defaultFolderText);
  }

  public void buildComponents() {
    // The superclass runs first so the inherited components exist; permissionsCheck must be
    // created here, before addTabs places it.
    super.buildComponents();
    this.permissionsCheck= new DesignerCheckBox("Check write permissions on chosen folder");
  }

  public void addTabs() {
    int row= 0;
    int leftColumn= 0;

    // browse row.
    GridBagPanel browseControls= new GridBagPanel();
    leftColumn= 0;
    browseControls.addComponent(magicFolderComboBox, leftColumn, row, 1, 1, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0, 0);
    browseControls.addComponent(separatorLabel, ++leftColumn, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 3, 0, 0),
        GridBagConstraints.WEST, 0, 0);
    browseControls
        .addComponent(defaultPathField, ++leftColumn, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), GridBagConstraints.WEST, 1, 0);

    // content panel: selected folder label and textfield.
    resultPanel= new GridBagPanel();
    // row is still 0 here, so the single selected-folder row sits at the top of resultPanel.
    leftColumn= 0;

    // //////////////////////////////////////////////////////
    // all we need for selected folder //
    // //////////////////////////////////////////////////////
    resultPanel.addComponent(selectedFileLabel, leftColumn, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
        0, 0);
    resultPanel.addComponent(selectionField, ++leftColumn, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0),
        GridBagConstraints.WEST, 1, 0);

    // //////////////////////////////////////////////////////
    // TOP-LEVEL ROWS //
    // //////////////////////////////////////////////////////
    row= 0;
    contentPanel.addComponent(super.titleLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
    contentPanel.addComponent(stepTitleField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    contentPanel.addComponent(super.instructionsLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), GridBagConstraints.NORTHWEST, 0, 0);
    contentPanel.addComponent(additionalTextField, 1, row, 0, 1, GridBagConstraints.BOTH, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1, 1);

    row++;
    contentPanel.addComponent(noteLabel, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    contentPanel.addComponent(super.promptLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
    contentPanel.addComponent(promptField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    contentPanel.addComponent(defaultFileLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
    contentPanel.addComponent(browseControls, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

    // The manual-entry row is added only when Features.isEnabled(17) returns false, and the
    // following rows shift up by one when it is skipped.
    if (!Features.isEnabled(17)) {
      row++;
      contentPanel.addComponent(manualEntryCheckBox, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
    }

    row++;
    // The permissions row sits between the optional manual-entry row and the result label.
    contentPanel.addComponent(permissionsCheck, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    contentPanel.addComponent(resultLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    contentPanel.addComponent(resultPanel, 0, row, 0, 0, GridBagConstraints.HORIZONTAL, new Insets(-2, 30, 10, 10), GridBagConstraints.WEST, 1, 0);
  }

  public void refresh() {
    // The superclass refresh runs first, then the check box is set from the action's stored
    // checkPermissions flag.
    super.refresh();
    permissionsCheck.setSelected(fileChooserAction.getCheckPermissions());
  }

  public void updateTabStates() {
    super.updateTabStates();
    // Registers this panel as the check box's listener each time the tab states are updated.
    permissionsCheck.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    Component source= (Component) e.getSource();

    if (source == permissionsCheck) {
      // Stores the check box state as the action's checkPermissions property; events from any
      // other source go to the superclass handler.
      PropertyUtil.setProperty(fileChooserAction, "checkPermissions", null, new Boolean(permissionsCheck.isSelected()));
    } else {
      super.actionPerformed(e);
    }
  }
}
