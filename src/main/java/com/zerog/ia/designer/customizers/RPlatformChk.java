/*
 * Edits a PlatformChk rule through two lists of platform names: "Do Not Install On" on the left
 * and "Install On" on the right, with buttons between them. The buttons move selected names from
 * one list to the other, delete them, or open PlatformDialog to type a new name for the install-on
 * list. Every action first changes the rule and then rebuilds both lists from it, so the screen
 * always shows what the rule holds. valueChanged turns the buttons on and off to match the current
 * selections.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.PlatformChk;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.ActionButton;
import unnamed.BaseDialog;
import unnamed.FieldLabel;
import unnamed.FrameUtil;
import unnamed.GridPanel;
import unnamed.InputField;
import unnamed.LayoutUtil;
import unnamed.Refreshable;
import unnamed.RuleComponent;
import unnamed.RuleTitles;
import unnamed.SelectableList;

/**
 * This class implements the component for the Platform Check Rule
 * 
 * 
 */
public class RPlatformChk
  extends RuleDashboard
  implements ActionListener, ListSelectionListener, Refreshable {
  /**
   * Items are the platform strings themselves, so the text read back by index is exactly what is
   * passed to the rule.
   */
  public SelectableList installOnList, doNotInstallOnList;
  public ActionButton moveLeftButton,
    moveRightButton,
    morePlatformsButton,
    removePlatformButton;
  public GridPanel buttonPanel;
  public static Class ruleClass;

  public RPlatformChk() {
    super(
      RuleTitles.titleFor(
        RPlatformChk.ruleClass != null
          ? RPlatformChk.ruleClass
          : (RPlatformChk.ruleClass =
               RPlatformChk.class$("com.zerog.ia.installer.rules.PlatformChk"))));
    this.installOnList = new SelectableList();
    this.installOnList.setSelectionMode(2);
    // The left list reports the right list's preferred size, so both columns are laid out at the
    // same size.
    this.doNotInstallOnList = new SelectableList() {
      private Dimension size;

      public Dimension getPreferredSize() {
        return RPlatformChk.this.installOnList.getPreferredSize();
      }
    };
    this.doNotInstallOnList.setSelectionMode(2);
    // Both lists report to one listener, and valueChanged tells them apart by source.
    this.installOnList.addListSelectionListener(this);
    this.doNotInstallOnList.addListSelectionListener(this);
    FieldLabel fieldLabel = new FieldLabel("Do Not Install On:");
    FieldLabel fieldLabel2 = new FieldLabel("Install On:");
    this.moveRightButton = new ActionButton("-->");
    this.moveLeftButton = new ActionButton("<--");
    this.morePlatformsButton = new ActionButton("More Platforms...");
    this.removePlatformButton = new ActionButton("Remove Platform");
    this.panel.addComponent(
      fieldLabel,
      0,
      0,
      2,
      1,
      0,
      new Insets(3, 10, 0, 0),
      17,
      0.0,
      0.0);
    this.panel.addComponent(
      this.doNotInstallOnList,
      0,
      1,
      2,
      5,
      1,
      new Insets(1, 10, 10, 0),
      10,
      1.0,
      1.0);
    (this.buttonPanel = new GridPanel()).addComponent(
      this.moveRightButton,
      0,
      0,
      1,
      1,
      2,
      new Insets(0, 0, 0, 0),
      10,
      0.0,
      0.0);
    this.buttonPanel.addComponent(
      this.moveLeftButton,
      0,
      1,
      1,
      1,
      2,
      new Insets(3, 0, 0, 0),
      10,
      0.0,
      0.0);
    this.buttonPanel.addComponent(
      this.morePlatformsButton,
      0,
      2,
      1,
      1,
      2,
      new Insets(3, 0, 0, 0),
      10,
      0.0,
      0.0);
    this.buttonPanel.addComponent(
      this.removePlatformButton,
      0,
      3,
      1,
      1,
      2,
      new Insets(3, 0, 0, 0),
      10,
      0.0,
      0.0);
    // The button panel occupies column 2, between the two lists.
    this.panel.addComponent(
      this.buttonPanel,
      2,
      0,
      1,
      2,
      0,
      new Insets(3, 5, 10, 4),
      10,
      0.0,
      1.0);
    this.panel.addComponent(
      fieldLabel2,
      3,
      0,
      2,
      1,
      0,
      new Insets(3, 0, 0, 10),
      17,
      0.0,
      0.0);
    this.panel.addComponent(
      this.installOnList,
      3,
      1,
      2,
      5,
      1,
      new Insets(1, 0, 10, 10),
      10,
      1.0,
      1.0);
    // The move and remove buttons stay disabled until a selection exists; More Platforms is always
    // enabled.
    this.moveLeftButton.setEnabled(false);
    this.moveRightButton.setEnabled(false);
    this.removePlatformButton.setEnabled(false);
    this.moveLeftButton.addActionListener(this);
    this.moveRightButton.addActionListener(this);
    this.morePlatformsButton.addActionListener(this);
    this.removePlatformButton.addActionListener(this);
    LayoutUtil.apply(this.panel);
  }

  /**
   * The button panel is a separate child, so it must copy the background itself. getParent must
   * not be null here.
   */
  public void refreshBackground() {
    super.refreshBackground();
    this.buttonPanel.setBackground(this.getParent().getBackground());
  }

  /**
   * moveLeftButton follows the install-on list and moveRightButton follows the do-not-install
   * list. removePlatformButton takes its state from whichever list reported last.
   */
  public void valueChanged(ListSelectionEvent listSelectionEvent) {
    if (listSelectionEvent.getSource() == this.installOnList) {
      boolean b = this.installOnList.getSelectedIndices().length > 0;
      this.moveLeftButton.setEnabled(b);
      this.removePlatformButton.setEnabled(b);
    } else if (listSelectionEvent.getSource() == this.doNotInstallOnList) {
      boolean b2 = this.doNotInstallOnList.getSelectedIndices().length > 0;
      this.moveRightButton.setEnabled(b2);
      this.removePlatformButton.setEnabled(b2);
    }
  }

  public void actionPerformed(ActionEvent actionEvent) {
    if (actionEvent.getSource() == this.morePlatformsButton) {
      // The dialog adds the platform and rebuilds the lists itself, so this branch does not
      // rebuild them.
      new PlatformDialog(FrameUtil.getFrame(this));
    } else {
      // Both selections are read before any rule change, because the rebuild below replaces every
      // list item.
      int[] selectedIndices = this.installOnList.getSelectedIndices();
      int[] selectedIndices2 = this.doNotInstallOnList.getSelectedIndices();
      if (actionEvent.getSource() == this.moveLeftButton) {
        for (int i = 0; i < selectedIndices.length; ++i) {
          // Each name is added to the do-not-install list before it is removed from the install-on
          // list.
          String s = (String) this.installOnList.getItem(selectedIndices[i]);
          ((PlatformChk) super.customizedObject).addDoNotInstallOnPlatform(s);
          ((PlatformChk) super.customizedObject).removeInstallOnPlatform(s);
        }
      } else if (actionEvent.getSource() == this.moveRightButton) {
        for (int j = 0; j < selectedIndices2.length; ++j) {
          String s2 =
            (String) this.doNotInstallOnList.getItem(selectedIndices2[j]);
          ((PlatformChk) super.customizedObject).addInstallOnPlatform(s2);
          ((PlatformChk) super.customizedObject).removeDoNotInstallOnPlatform(s2);
        }
      } else if (actionEvent.getSource() == this.removePlatformButton) {
        // Remove deletes the selected names from both lists in the same click.
        for (int k = 0; k < selectedIndices.length; ++k) {
          String s3 = (String) this.installOnList.getItem(selectedIndices[k]);
          ((PlatformChk) super.customizedObject).removeInstallOnPlatform(s3);
        }
        for (int l = 0; l < selectedIndices2.length; ++l) {
          String s4 =
            (String) this.doNotInstallOnList.getItem(selectedIndices2[l]);
          ((PlatformChk) super.customizedObject).removeDoNotInstallOnPlatform(s4);
        }
      }
      // The rebuild replaces all items. The two made-up events then run valueChanged once for each
      // list so the buttons match what is still selected. The index ranges in these events are
      // never read, because only the source matters.
      this.rebuildLists();
      this.valueChanged(
        new ListSelectionEvent(
          this.doNotInstallOnList,
          0,
          this.installOnList.getEntryCount(),
          false));
      // The install-on list is handled last, so removePlatformButton ends up with that list's
      // state.
      this.valueChanged(
        new ListSelectionEvent(
          this.installOnList,
          0,
          this.doNotInstallOnList.getEntryCount(),
          false));
    }
    RuleComponent.setProperty(super.customizedObject, null, null, null);
    RuleComponent.setProperty(super.customizedObject, null, null, null);
  }

  public void refresh() {
    this.rebuildLists();
  }

  /**
   * Both lists are emptied and then refilled from the rule in the rule's own order.
   */
  private void rebuildLists() {
    this.doNotInstallOnList.removeAllItems();
    this.installOnList.removeAllItems();
    Enumeration<String> elements =
      ((PlatformChk) super.customizedObject).getDoNotInstallOnPlatformList()
        .elements();
    while (elements.hasMoreElements()) {
      this.doNotInstallOnList.addItem(elements.nextElement());
    }
    Enumeration<String> elements2 =
      ((PlatformChk) super.customizedObject).getInstallOnPlatformList()
        .elements();
    while (elements2.hasMoreElements()) {
      this.installOnList.addItem(elements2.nextElement());
    }
  }

  /**
   * Wraps the checked ClassNotFoundException in an unchecked error so the call can sit inside the
   * constructor's super(...) argument.
   */
  public static Class class$(String string) {
    try {
      return Class.forName(string);
    }
    catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    }
  }

  /**
   * An inner class, so it can reach RPlatformChk.this.customizedObject and rebuildLists.
   */
  class PlatformDialog extends BaseDialog implements ActionListener {
    public GridPanel contentPanel;
    public InputField platformField;
    public ActionButton thisPlatformButton, cancelButton, okButton;

    public PlatformDialog(Frame frame) {
      super(frame, "Add Platform", true);
      this.contentPanel = new GridPanel();
      this.platformField = new InputField();
      this.thisPlatformButton = new ActionButton("This Platform");
      this.cancelButton = new ActionButton("Cancel");
      this.okButton = new ActionButton("OK");
      this.thisPlatformButton.addActionListener(this);
      this.cancelButton.addActionListener(this);
      this.okButton.addActionListener(this);
      this.getContentPane().add(this.contentPanel);
      JPanel jPanel = new JPanel();
      // One row with two columns and a 5-pixel gap gives Cancel and OK equal widths.
      jPanel.setLayout(new GridLayout(1, 2, 5, 0));
      jPanel.add(this.cancelButton);
      jPanel.add(this.okButton);
      FieldLabel fieldLabel = new FieldLabel(
        "Enter the platform name to add to the 'Install On' list:");
      this.contentPanel.addComponent(
        fieldLabel,
        0,
        0,
        0,
        1,
        2,
        new Insets(10, 10, 0, 10),
        18,
        1.0,
        0.0);
      // This empty label takes the spare height, which keeps the input row and the buttons
      // together below it.
      this.contentPanel.addComponent(
        new JLabel(),
        0,
        1,
        0,
        1,
        1,
        new Insets(0, 0, 0, 0),
        17,
        1.0,
        1.0);
      this.contentPanel.addComponent(
        this.platformField,
        0,
        2,
        1,
        1,
        2,
        new Insets(5, 10, 0, 0),
        17,
        1.0,
        0.0);
      this.contentPanel.addComponent(
        this.thisPlatformButton,
        1,
        2,
        1,
        1,
        0,
        new Insets(5, 5, 0, 10),
        17,
        0.0,
        0.0);
      this.contentPanel.addComponent(
        jPanel,
        0,
        3,
        0,
        1,
        0,
        new Insets(10, 10, 10, 10),
        14,
        1.0,
        0.0);
      // The size is fixed at 400 by 150. setVisible comes last so every component exists before
      // the dialog is shown.
      this.setSize(400, 150);
      this.setResizable(false);
      this.setVisible(true);
    }

    public void actionPerformed(ActionEvent actionEvent) {
      if (actionEvent.getSource() == this.thisPlatformButton) {
        this.platformField.setText("");
      } else if (actionEvent.getSource() == this.cancelButton) {
        this.setVisible(false);
        this.dispose();
      } else if (actionEvent.getSource() == this.okButton
                 || actionEvent.getSource() == this.platformField) {
        // Example: "  Linux " becomes "Linux". Input that is blank after trimming adds nothing,
        // but the dialog still closes.
        String trim = this.platformField.getText().trim();
        if (!trim.equals("")) {
          ((PlatformChk) RPlatformChk.this.customizedObject).addInstallOnPlatform(trim);
          // The dialog rebuilds the lists here, because the outer actionPerformed skips the
          // rebuild for More Platforms.
          RPlatformChk.this.rebuildLists();
        }
        this.setVisible(false);
        this.dispose();
      }
    }
  }

}
