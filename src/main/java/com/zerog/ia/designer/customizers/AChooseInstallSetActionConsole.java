/*
 * Edits a ChooseInstallSetActionConsole through two title fields and two check boxes that write
 * its title, bundlesTitle, customize and bundlesOnly properties with ActionPanel.setProperty.
 * refresh copies those properties back into the components, decides from customize and bundlesOnly
 * which controls are enabled, and shows a placeholder for a blank title. Check-box clicks store
 * the new value and then call refresh, so the enabled states follow at once. The constructor
 * creates, lays out and wires the components in that order, since each step reads fields set by
 * the step before.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ChooseInstallSetActionConsole;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.Colors;
import unnamed.Layouts;
import unnamed.ValueListener;
import unnamed.FormLabel;
import unnamed.Fonts;
import unnamed.FormTextField;
import unnamed.ActionPanel;
import unnamed.FormCheckBox;
import unnamed.TextChangeEvent;
import unnamed.FillerPanel;

/**
 * A GUI associated with the ChooseInstallSetActionConsole.
 */
public class AChooseInstallSetActionConsole extends ActionDashboard implements ActionListener, ValueListener {

  private FormLabel titleLabel;
  private FormLabel bundlesTitleLabel;
  private FormTextField titleField;
  private FormTextField bundlesTitleField;
  private FormCheckBox customizeCheckBox;
  private FormCheckBox bundlesOnlyCheckBox;

  /**
   * Initialized to null; the add and remove listener methods forward to it only when it is
   * non-null.
   */
  private PropertyChangeSupport propertyChangeSupport = null;

  /**
   * customizedObject cast to the console action type, reassigned on every refresh.
   */
  private ChooseInstallSetActionConsole action;

  /**
   * Creates a new AChooseInstallSetActionConsole object.
   */
  public AChooseInstallSetActionConsole(String str) {
    // Taking the heading as an argument lets the no-argument constructor supply its own default
    // heading.
    super(str);
    setFont(Fonts.defaultFont);
    createComponents();
    layoutComponents();
    addListeners();

    Layouts.apply(super.contentPanel);
  }

  public AChooseInstallSetActionConsole() {
    this("Console: Choose Install Sets");
  }

  /**
   * Creates the GUI components.
   */
  private void createComponents() {
    titleLabel = new FormLabel("Title:");
    titleField = new FormTextField(35);
    bundlesTitleLabel = new FormLabel("Product Features Console Title:");
    bundlesTitleField = new FormTextField(35);
    customizeCheckBox = new FormCheckBox(
        "Allow end-user to customize installer via the \"Choose Product Features\" console");
    bundlesOnlyCheckBox = new FormCheckBox(
        "Show the \"Choose Product Features\" console without the \"Choose Install Sets\" console");
  }

  /**
   * Lays out the components.
   */
  private void layoutComponents() {
    // Rows are title, customize box, features title, features-only box, then a filler; the left
    // inset of 30 indents the two rows that depend on customize.
    int row = 0;
    super.contentPanel.addComponent(titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0),
        GridBagConstraints.WEST, 0.0D, 0.0D);
    super.contentPanel.addComponent(titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10),
        GridBagConstraints.WEST, 1.0D, 0.0D);
    row++;
    super.contentPanel.addComponent(customizeCheckBox, 0, row, 0, 1, 2, new Insets(20, 10, 0, 10),
        GridBagConstraints.WEST, 1.0D, 0.0D);
    row++;
    super.contentPanel.addComponent(bundlesTitleLabel, 0, row, 2, 1, 0, new Insets(5, 30, 0, 0),
        GridBagConstraints.WEST, 0.0D, 0.0D);
    super.contentPanel.addComponent(bundlesTitleField, 2, row, 0, 1, 2, new Insets(5, 5, 0, 10),
        GridBagConstraints.WEST, 1.0D, 0.0D);
    row++;
    super.contentPanel.addComponent(bundlesOnlyCheckBox, 0, row, 0, 1, 2, new Insets(5, 30, 0, 10),
        GridBagConstraints.WEST, 1.0D, 0.0D);
    row++;
    // The empty filler takes the final row and is the only component given 1.0 in both trailing
    // arguments, so spare space goes to it rather than to the controls.
    super.contentPanel.addComponent(new FillerPanel(), 0, row, 0, 0, 1, new Insets(10, 0, 0, 0),
        GridBagConstraints.WEST, 1.0D, 1.0D);
  }

  /**
   * Adds listeners.
   */
  private void addListeners() {
    titleField.addTextChangeListener(this);
    bundlesTitleField.addTextChangeListener(this);
    customizeCheckBox.addActionListener(this);
    bundlesOnlyCheckBox.addActionListener(this);
  }

  /**
   * Refreshes the GUI and displays settings.
   */
  public void refresh() {
    action = (ChooseInstallSetActionConsole) super.customizedObject;
    boolean customize = action.getCustomize();
    boolean bundlesOnly = action.getBundlesOnly();
    // Disabled only when customize and bundlesOnly are both true, for example true and true gives
    // !true || !true = false; every other pair leaves it enabled.
    titleField.setEnabled(!bundlesOnly || !customize);
    // The features-only box and the features title field and label follow the customize flag.
    bundlesOnlyCheckBox.setEnabled(customize);
    bundlesTitleField.setEnabled(customize);
    bundlesTitleLabel.setEnabled(customize);
    customizeCheckBox.setSelected(customize);
    bundlesOnlyCheckBox.setSelected(bundlesOnly);
    String title = action.getTitle();
    // A null, empty or whitespace-only title shows the placeholder text in the placeholder color;
    // bundlesTitle below uses the same rule.
    if (title != null && !(title.trim().equals(""))) {
      titleField.setText(title);
      titleField.setForeground(Colors.getTextColor());
    } else {
      titleField.setText("<No title specified>");
      titleField.setForeground(Colors.getPlaceholderColor());
    }
    String bundlesTitle = action.getBundlesTitle();
    if (bundlesTitle != null && !(bundlesTitle.trim().equals(""))) {
      bundlesTitleField.setText(bundlesTitle);
      bundlesTitleField.setForeground(Colors.getTextColor());
    } else {
      bundlesTitleField.setText("<No title specified>");
      bundlesTitleField.setForeground(Colors.getPlaceholderColor());
    }
  }

  /**
   * Invoked by components that post events.
   * 
   * @param event
   *          Information about the event.
   */
  public void handleChange(TextChangeEvent event) {
    Component source = (Component) event.getSource();
    // Sources are matched by identity; refreshCurrentItem runs only after the title field changes.
    if (source == titleField) {
      ActionPanel.setProperty(super.customizedObject, "title", null, titleField.getText());
      // Typed text replaces the placeholder, so the normal text color is restored.
      titleField.setForeground(Colors.getTextColor());
      refreshCurrentItem();
    } else if (source == bundlesTitleField) {
      ActionPanel.setProperty(super.customizedObject, "bundlesTitle", null, bundlesTitleField.getText());
      bundlesTitleField.setForeground(Colors.getTextColor());
    }
  }

  /**
   * Invoked by action components.
   * 
   * @param event
   *          Information about the event.
   */
  public void actionPerformed(ActionEvent event) {
    Component source = (Component) event.getSource();
    if (source == customizeCheckBox) {
      ActionPanel.setProperty(super.customizedObject, "customize", null, new Boolean(customizeCheckBox
          .isSelected()));
      // After the property is stored, refresh rereads the action so the enabled states match the
      // new value.
      refreshCurrentItem();
      refresh();
    } else if (source == bundlesOnlyCheckBox) {
      ActionPanel.setProperty(super.customizedObject, "bundlesOnly", null, new Boolean(bundlesOnlyCheckBox
          .isSelected()));
      refreshCurrentItem();
      refresh();
    }
  }

  /**
   * Adds a property change listener.
   * 
   * @param pcl
   *          The PropertyChangeListener object.
   */
  public void addPropertyChangeListener(PropertyChangeListener pcl) {
    // Has no effect while propertyChangeSupport is null.
    if (propertyChangeSupport != null)
      propertyChangeSupport.addPropertyChangeListener(pcl);
  }

  /**
   * Removes the property change listener.
   * 
   * @param pcl
   *          The PropertyChangeListener object.
   */
  public void removePropertyChangeListener(PropertyChangeListener pcl) {
    // Like the add method, does nothing while propertyChangeSupport is null.
    if (propertyChangeSupport != null)
      propertyChangeSupport.removePropertyChangeListener(pcl);
  }

  /**
   * Invoked when a property in the PropertyChangeSupport object is changed.
   * 
   * @param event
   *          Information about the event.
   */
  public void propertyChange(PropertyChangeEvent event) {
  }
}
