/*
 * Edits an installer's RPM spec. setInstaller stores the installer and passes its RPMSpec to
 * setObject, which fills ten text fields and one text area from the spec's getters. Each text
 * change reaches handleChange, which picks the property name from the source component and calls
 * firePropertyChange. That method wraps the spec, name and new text in a PropertyChangeEvent and
 * hands it to the installer's PropertyChangeManager. The customizer never writes to the spec
 * itself, and it sends nothing until both an installer and a spec are set.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.RPMSpec;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import unnamed.Fonts;
import unnamed.TextChangeEvent;
import unnamed.FieldLabel;
import unnamed.FieldListener;
import unnamed.GridPanel;
import unnamed.InputArea;
import unnamed.InputField;
import unnamed.LayoutUtil;

/**
 * Customizer for the RPM spec of an installer. It implements the
 * java.beans.Customizer interface.
 */
public class RPMSpecCustomizer extends GridPanel implements Customizer,
    FieldListener {
  // Labels
  private FieldLabel nameLabel,
                     versionLabel,
                     releaseLabel,
                     descriptionLabel,
                     summaryLabel,
                     copyrightLabel,
                     urlLabel,
                     distributionLabel,
                     vendorLabel,
                     groupLabel,
                     packagerLabel;

  // Hints
  private FieldLabel nameHint,
                     urlHint,
                     vendorHint,
                     packagerHint;

  // Fields and Areas
  private InputField nameField,
                     versionField,
                     releaseField,
                     summaryField,
                     copyrightField,
                     urlField,
                     distributionField,
                     vendorField,
                     groupField,
                     packagerField;
  /**
   * The only multi-line input and the only component that stretches in both directions.
   */
  private InputArea descriptionArea;

  /**
   * Supplies the PropertyChangeManager that receives every edit; it stays null until setInstaller
   * is called.
   */
  private Installer installer;
  /**
   * The spec being shown, used as the source of every fired event; null leaves the form blank.
   */
  private RPMSpec rpmSpec;

  public RPMSpecCustomizer() {
    // initComponents must run first, because layoutComponents and addFieldListeners use the
    // components it creates.
    initComponents();
    layoutComponents();
    addFieldListeners();
    LayoutUtil.apply(this);
  }

  /**
   * Sets the installer and shows its RPM spec.
   */
  public void setInstaller(Installer installer) {
    // installer must not be null, since getRPMSpec is called on it at once.
    this.installer = installer;
    setObject(installer.getRPMSpec());
  }

  private void layoutComponents() {
    // Each block below adds one to row, so inserting a block moves every later row down.
    int row = 0;

    // Row
    addComponent(
      nameLabel,
      0,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 10, 0, 0),
      GridBagConstraints.WEST,
      0.0,
      0.0);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the field fills the rest of the row
    // across columns 1 to 3.
    addComponent(
      nameField,
      1,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    addComponent(
      versionLabel,
      0,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 10, 0, 0),
      GridBagConstraints.WEST,
      0.0,
      0.0);
    // Width 1 here leaves columns 2 and 3 of this row for the release label and field.
    addComponent(
      versionField,
      1,
      row,
      1,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 0),
      GridBagConstraints.WEST,
      1.0,
      0.0);
    // The left inset of 20 sets the second label and field pair apart from the first.
    addComponent(
      releaseLabel,
      2,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 20, 0, 0),
      GridBagConstraints.WEST,
      0.0,
      0.0);
    addComponent(
      releaseField,
      3,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    // This row alone has a vertical weight, so any extra height goes to the description. NORTHWEST
    // keeps the label at the top edge of the area.
    addComponent(
      descriptionLabel,
      0,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 10, 0, 0),
      GridBagConstraints.NORTHWEST,
      0.0,
      1.0);
    addComponent(
      descriptionArea,
      1,
      row,
      0,
      1,
      GridBagConstraints.BOTH,
      new Insets(10, 5, 0, 10),
      GridBagConstraints.NORTHWEST,
      1.0,
      1.0);

    // Row
    row++;
    addComponent(
      summaryLabel,
      0,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 10, 0, 0),
      GridBagConstraints.WEST,
      0.0,
      0.0);
    addComponent(
      summaryField,
      1,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    addComponent(
      copyrightLabel,
      0,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 10, 0, 0),
      GridBagConstraints.WEST,
      0.0,
      0.0);
    addComponent(
      copyrightField,
      1,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    addComponent(
      urlLabel,
      0,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 10, 0, 0),
      GridBagConstraints.WEST,
      0.0,
      0.0);
    addComponent(
      urlField,
      1,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    // Hint rows have no label. They start in column 1 under the field, and their top inset of 0
    // keeps them close to it.
    addComponent(
      urlHint,
      1,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(0, 10, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    addComponent(
      distributionLabel,
      0,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 10, 0, 0),
      GridBagConstraints.WEST,
      0.0,
      0.0);
    addComponent(
      distributionField,
      1,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    addComponent(
      packagerHint,
      1,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(0, 10, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    addComponent(
      vendorLabel,
      0,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 10, 0, 0),
      GridBagConstraints.WEST,
      0.0,
      0.0);
    addComponent(
      vendorField,
      1,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    addComponent(
      vendorHint,
      1,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(0, 10, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    addComponent(
      groupLabel,
      0,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 10, 0, 0),
      GridBagConstraints.WEST,
      0.0,
      0.0);
    // Group and packager share one row, split the same way as version and release.
    addComponent(
      groupField,
      1,
      row,
      1,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 0),
      GridBagConstraints.WEST,
      1.0,
      0.0);
    addComponent(
      packagerLabel,
      2,
      row,
      1,
      1,
      GridBagConstraints.NONE,
      new Insets(10, 20, 0, 0),
      GridBagConstraints.WEST,
      0.0,
      0.0);
    addComponent(
      packagerField,
      3,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 10),
      GridBagConstraints.WEST,
      1.0,
      0.0);

    // Row
    row++;
    // The bottom inset of 10 gives the form its bottom margin, since this is the last row.
    addComponent(
      nameHint,
      3,
      row,
      0,
      1,
      GridBagConstraints.HORIZONTAL,
      new Insets(0, 10, 10, 10),
      GridBagConstraints.NORTHWEST,
      1.0,
      0.0);
  }

  private void initComponents() {
    setFont(Fonts.defaultFont);

    // Fields and Areas
    nameField = new InputField();
    versionField = new InputField();
    releaseField = new InputField();
    // This anonymous subclass reports at least 90 pixels of height from its preferred, minimum and
    // current sizes. The layout therefore never shrinks the description below that. Example: a
    // reported height of 60 becomes 90, while 120 stays 120.
    descriptionArea =
      new InputArea() {
      public Dimension getPreferredSize() {
        Dimension dimension = super.getPreferredSize();
        // Each override checks for null before raising the height and passes a null result through
        // unchanged.
        if (dimension != null && dimension.height < 90)
          dimension.height = 90;
        return dimension;
      }

      public Dimension getMinimumSize() {
        Dimension dimension = super.getMinimumSize();
        if (dimension != null && dimension.height < 90)
          dimension.height = 90;
        return dimension;
      }

      public Dimension getSize() {
        Dimension dimension = super.getSize();
        if (dimension != null && dimension.height < 90)
          dimension.height = 90;
        return dimension;
      }
    };
    // Four rows is only a starting size; the 90-pixel floor still applies.
    descriptionArea.setRows(4);
    summaryField = new InputField();
    copyrightField = new InputField();
    urlField = new InputField();
    distributionField = new InputField();
    vendorField = new InputField();
    groupField = new InputField();
    packagerField = new InputField();

    // Labels
    nameLabel = new FieldLabel("Name:");
    versionLabel = new FieldLabel("Version:");
    releaseLabel = new FieldLabel("Release:");
    descriptionLabel = new FieldLabel("Description:");
    summaryLabel = new FieldLabel("Summary");
    copyrightLabel = new FieldLabel("Copyright:");
    urlLabel = new FieldLabel("URL:");
    distributionLabel = new FieldLabel("Distribution:");
    vendorLabel = new FieldLabel("Vendor:");
    groupLabel = new FieldLabel("Group:");
    packagerLabel = new FieldLabel("Packager:");

    // Hints
    nameHint = new FieldLabel("Ex: Acme, Inc"); // packager
    urlHint = new FieldLabel("Ex: http://www.acme.com");
    vendorHint = new FieldLabel("Ex: Acme, Inc");
    packagerHint = new FieldLabel("Ex: Acme, Inc"); // distribution
    // The small font keeps the example hints apart from the field labels.
    nameHint.setFont(Fonts.small);
    urlHint.setFont(Fonts.small);
    vendorHint.setFont(Fonts.small);
    packagerHint.setFont(Fonts.small);
  }

  // Add field listeners to all fields which can modify the RPM spec
  private void addFieldListeners() {
    // Every editable component reports to this one listener, and handleChange tells them apart by
    // source.
    nameField.addTextChangeListener(this);
    versionField.addTextChangeListener(this);
    releaseField.addTextChangeListener(this);
    descriptionArea.addTextChangeListener(this);
    summaryField.addTextChangeListener(this);
    copyrightField.addTextChangeListener(this);
    urlField.addTextChangeListener(this);
    distributionField.addTextChangeListener(this);
    vendorField.addTextChangeListener(this);
    groupField.addTextChangeListener(this);
    packagerField.addTextChangeListener(this);
  }

  public void handleChange(TextChangeEvent fieldEvent) {
    // Sources are matched by identity, so an event from any unlisted component falls through and
    // fires nothing.
    Component source = (Component) fieldEvent.getSource();
    // The old value is always null, and the new value is the whole current text. Example: with
    // "1.2" in the version field, the event carries ("version", null, "1.2") with rpmSpec as its
    // source.
    if (source == nameField)
      firePropertyChange(rpmSpec, "name", null, nameField.getText());
    else if (source == versionField)
      firePropertyChange(rpmSpec, "version", null, versionField.getText());
    else if (source == releaseField)
      firePropertyChange(rpmSpec, "release", null, releaseField.getText());
    else if (source == descriptionArea)
      firePropertyChange(rpmSpec, "description", null, descriptionArea.getText());
    else if (source == summaryField)
      firePropertyChange(rpmSpec, "summary", null, summaryField.getText());
    else if (source == copyrightField)
      firePropertyChange(rpmSpec, "copyright", null, copyrightField.getText());
    else if (source == urlField)
      firePropertyChange(rpmSpec, "url", null, urlField.getText());
    else if (source == distributionField)
      firePropertyChange(
        rpmSpec,
        "distribution",
        null,
        distributionField.getText());
    else if (source == vendorField)
      firePropertyChange(rpmSpec, "vendor", null, vendorField.getText());
    else if (source == groupField)
      firePropertyChange(rpmSpec, "group", null, groupField.getText());
    else if (source == packagerField)
      firePropertyChange(rpmSpec, "packager", null, packagerField.getText());
  }

  // -------------- Code for 'Customizer' interface ---------------

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Not supported
  }

  /**
   * Listeners are neither stored nor notified. Edits go to the installer's PropertyChangeManager
   * instead.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    // Not supported
  }

  /**
   * API method to set an object.
   * 
   * @param object
   *          An 'RPMSpec'.
   * 
   * @see com.zerog.ia.installer.RPMSpec
   */
  public void setObject(Object object) {
    // A non-RPMSpec argument throws ClassCastException. null is accepted and clears the form.
    rpmSpec = (RPMSpec) object;

    // Populate customizer
    if (rpmSpec != null) {
      nameField.setText(rpmSpec.getName());
      versionField.setText(rpmSpec.getVersion());
      releaseField.setText(rpmSpec.getRelease());
      descriptionArea.setText(rpmSpec.getDescription());
      summaryField.setText(rpmSpec.getSummary());
      copyrightField.setText(rpmSpec.getCopyright());
      urlField.setText(rpmSpec.getUrl());
      distributionField.setText(rpmSpec.getDistribution());
      vendorField.setText(rpmSpec.getVendor());
      groupField.setText(rpmSpec.getGroup());
      packagerField.setText(rpmSpec.getPackager());
    } else {
      // With no spec, every input is blanked, and later edits are dropped because
      // firePropertyChange sees a null source.
      nameField.setText("");
      versionField.setText("");
      releaseField.setText("");
      descriptionArea.setText("");
      summaryField.setText("");
      copyrightField.setText("");
      urlField.setText("");
      distributionField.setText("");
      vendorField.setText("");
      groupField.setText("");
      packagerField.setText("");
    }
  }

  /**
   * Notify the installation that a property is changing.
   */
  public void firePropertyChange(Object source,
                                 String propertyName,
                                 Object oldValue,
                                 Object newValue) {
    // Returns silently when no spec is set, or when setInstaller has not yet run, so any edit made
    // then is lost.
    if (source == null)
      return;
    if (this.installer == null)
      return;
    // The manager returned by the installer is cast, so it must be a PropertyChangeManager.
    PropertyChangeManager propertyChangeManager =
      (PropertyChangeManager) installer.getPropertyChangeManager();
    PropertyChangeEvent propertyChangeEvent =
      new PropertyChangeEvent(source, propertyName, oldValue, newValue);
    // The manager is called directly on the caller's thread, with no queuing.
    propertyChangeManager.propertyChange(propertyChangeEvent);
  }

}
