/*
 * Shows one variable name and the value it is set to for an EditVariableTable action, and writes
 * edits in either field back to that action. The constructor builds, lays out and wires the
 * widgets once. refresh() then copies the action held in customizedObject into the fields, and
 * handleChange passes each text change to PropertyEditSupport.setProperty under the property name
 * "name" or "value". The action field is shared state: refresh sets it, and handleChange falls
 * back to customizedObject when an event comes before any refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.EditVariableTable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingConstants;

import unnamed.DashboardFonts;
import unnamed.DashboardLabel;
import unnamed.EditableField;
import unnamed.FieldColors;
import unnamed.TextChangeEvent;
import unnamed.FieldEditListener;
import unnamed.FillerPanel;
import unnamed.HintLabel;
import unnamed.PanelStyler;
import unnamed.PropertyEditSupport;

/**
 * The dashboard for the edit variable action.
 */
public class AEditVariableTable extends ActionDashboard implements FieldEditListener {
    private DashboardLabel nameLabel;
    private DashboardLabel valueLabel;

    /**
     * Each hint sits in column 1 on the row below its field, so it lines up under the text field
     * rather than under the label.
     */
    private HintLabel nameHint;  // these hint labels appear under the text fields
    private HintLabel valueHint;  // to help convey what the user should save int he field

    // fields
    private EditableField nameField;
    private EditableField valueField;

    // this holds the listeners for this bean
    private PropertyChangeSupport propertyChangeSupport = null;

    // the action we are investigating
    private EditVariableTable action;

    /**
     * Constructor for the object.
     */
    public AEditVariableTable() {
        super("Set InstallAnywhere Variable - Single Variable");

        setFont(DashboardFonts.defaultFont);

        // The widgets must exist before layoutComponents places them and addListeners attaches
        // this object, so these three calls keep this order.
        createComponents();
        layoutComponents();
        addListeners();

        PanelStyler.apply(contentPanel);
    }

    /**
     * Creates the widgets.
     */
    private void createComponents() {
        // name
        nameLabel = new DashboardLabel("Variable Name:", SwingConstants.LEFT);
        nameField = new EditableField();

        // value
        valueLabel = new DashboardLabel("Set Value To:", SwingConstants.LEFT);
        valueField = new EditableField();

        // hints
        nameHint = new HintLabel("ex: $USER_NAME_LABEL$");
        valueHint = new HintLabel("ex: Value may be either a variable (ex: $prop.user.name$) or a literal (ex: Jane Smith)");
    }

    /**
     * Lays out the widgets.
     */
    private void layoutComponents() {
        int r = 0;

        // name
        contentPanel.addComponent(nameLabel, 0, r, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addComponent(nameField, 1, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        r++;
        // The top inset of -1 pulls the hint up against the field above it, and the label column
        // stays empty on this row.
        contentPanel.addComponent(nameHint, 1, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        // value
        r++;
        contentPanel.addComponent(valueLabel, 0, r, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addComponent(valueField, 1, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        r++;
        contentPanel.addComponent(valueHint, 1, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        // invisible glue
        r++;
        // The filler is the only component here with vertical weight 1.0, so it takes the leftover
        // height and keeps the rows above pinned to the top.
        contentPanel.addComponent(new FillerPanel(), 0, r, 0, 0, 1, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
    }

    /**
     * Adds listeners to the various components.
     */
    private void addListeners() {
        nameField.addTextChangeListener(this);
        valueField.addTextChangeListener(this);
    }

    /**
     * Refresh the dashboard with the data from the model
     */
    public void refresh() {
        // Reading customizedObject again on every refresh keeps the dashboard tied to whichever
        // action it currently customizes.
        action = (EditVariableTable) customizedObject;

        // the name
        String unnamed = action.getName();
        // A null, empty or all-blank name such as "   " shows placeholder text in the placeholder
        // color instead of the stored value.
        if (unnamed == null || "".equals(unnamed.trim())) {
            nameField.setText("<No variable specified>");
            nameField.setForeground(FieldColors.getPlaceholderColor());
        } else {
            nameField.setText(unnamed);
            nameField.setForeground(FieldColors.getTextColor());
        }

        // The value is shown as stored, cast to String, with no placeholder.
        valueField.setText((String) action.getValue());
    }

    /**
     * Deals with events from the fields
     */
    public void handleChange(TextChangeEvent e) {
        Component source = (Component) e.getSource();

        // An edit can arrive before refresh has run, so the action is also taken from
        // customizedObject here.
        if (action == null) {
            action = (EditVariableTable) customizedObject;
        }

        if (source == nameField) {
            PropertyEditSupport.setProperty((EditVariableTable) customizedObject, "name", null, nameField.getText());
            // The name is read back from the action after the set, and the normal text color is
            // restored only when that stored name is not blank.
            if (!action.getName().trim().equals("")) {
                nameField.setForeground(FieldColors.getTextColor());
            }
            // Only a name edit calls the inherited refreshCurrentItem; a value edit just stores
            // the text.
            refreshCurrentItem();
        } else if (source == valueField) {
            PropertyEditSupport.setProperty((EditVariableTable) customizedObject, "value", null, valueField.getText());
        }
    }

    /**
     * Adds a PropertyChangeListener to the listener list.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null)
            propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a PropertyChangeListener from the listener list.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null)
            propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * Handles property change events.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
