/*
 * Builds a designer panel that edits a RegistryFindAction: a comment, the component UUID to find,
 * optional version-comparison and search-location filters, and the names of three variables that
 * receive the results. refresh() copies the action into the widgets, and each later edit writes
 * one property back with PropertyUtil.setProperty on customizedObject. After any checkbox click or
 * text edit, refreshVariableFields reloads the text fields from the action but skips the one that
 * raised the event. That keeps saved values and placeholders in step without disturbing the field
 * being typed in. The compare-version and search-location checkboxes also enable or disable the
 * widgets they govern.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.RegistryFindAction;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeSupport;

import unnamed.Assert;
import unnamed.UIColors;
import unnamed.PanelDecorator;
import unnamed.FieldChangeListener;
import unnamed.Filler;
import unnamed.TextLabel;
import unnamed.Fonts;
import unnamed.InputField;
import unnamed.PropertyUtil;
import unnamed.ComboBox;
import unnamed.CheckBox;
import unnamed.TextChangeEvent;

public class ARegistryFindAction extends ActionDashboard implements FieldChangeListener, ActionListener, ItemListener
{
    /**
     * An entry's position is what gets stored: itemStateChanged saves the selected index as
     * compareMode and refresh selects by that index, so reordering would change what saved values
     * mean.
     */
    private static final String[] COMPARE_MODES=
    { "Lower than", "Lower or equal to", "Equal to", "Higher or equal to", "Higher than" };
    private PropertyChangeSupport propertyChangeSupport = null;
    private InputField componentUuidField;
    private InputField versionField;
    private InputField searchLocationField;
    private InputField countVariableField;
    private InputField versionsVariableField;
    private InputField locationsVariableField;
    private InputField commentField;
    private CheckBox highestVersionOnlyBox;
    private CheckBox compareVersionBox;
    private CheckBox searchLocationOnlyBox;
    private TextLabel findComponentLabel;
    private TextLabel setVariablesLabel;
    private TextLabel countLabel;
    private TextLabel versionsLabel;
    private TextLabel locationsLabel;
    private TextLabel commentLabel;
    private ComboBox compareModeCombo;

    public ARegistryFindAction()
    {
        super("Find Component in Registry");
        setFont(Fonts.defaultFont);
        createComponents();

        layoutComponents();

        addListeners();

        PanelDecorator.apply(super.contentPanel);
    }

    /**
     * The action's type is passed to Assert.check before the cast.
     */
    public void refresh()
    {
        Object target = super.customizedObject;
        Assert.check(target instanceof RegistryFindAction);
        RegistryFindAction action = (RegistryFindAction)target;

        highestVersionOnlyBox.setSelected(action.getHighestVersionOnly());

        compareModeCombo.setSelectedIndex(action.getCompareMode());

        compareVersionBox.setSelected(action.getCompareVersion());

        // saveCompareVersion runs after the checkbox is loaded so that the combo and version field
        // are enabled to match it; it also writes the value just read back to the action.
        saveCompareVersion();

        searchLocationOnlyBox.setSelected(action.getSearchLocationOnly());

        // Same as above for the key-file location checkbox and its field.
        saveSearchLocationOnly();

        // null equals no field, so every text field is reloaded.
        refreshVariableFields(null);
    }

    /**
     * Shows placeholder in the inactive color for a null or blank value, and the value itself in
     * the normal color otherwise; the stored property is left unchanged.
     */
    private void setFieldValue(String value, InputField field, String placeholder)
    {
        if ((value == null) || ("".equals(value.trim())))
        {
            field.setForeground(UIColors.getInactiveTextColor());
            field.setText(placeholder);
        }
        else
        {
            field.setForeground(UIColors.getTextColor());
            field.setText(value);
        }
    }

    // Reloads every field from the action except the one currently being edited
    private void refreshVariableFields(Object source)
    {
        RegistryFindAction action = (RegistryFindAction)super.customizedObject;

        // Skipping the source keeps the field being edited from having its text replaced while the
        // user types; typing in countVariableField, for example, reloads only the other six
        // fields.
        if (source != countVariableField)
            setFieldValue(action.getCountVariable(), countVariableField, "<No IA Variable specified>");

        if (source != versionsVariableField)
            setFieldValue(action.getVersionsVariable(), versionsVariableField, "<No IA Variable specified>");

        if (source != locationsVariableField)
            setFieldValue(action.getLocationsVariable(), locationsVariableField, "<No IA Variable specified>");

        if (source != componentUuidField)
            setFieldValue(action.getComponentUUID(), componentUuidField, "<No UUID specified>");

        if (source != commentField)
            setFieldValue(action.getComment(), commentField, "<Comment>");

        if (source != searchLocationField)
            setFieldValue(action.getSearchLocation(), searchLocationField, "<No Location Specified>");

        if (source != versionField)
            setFieldValue(action.getVersion(), versionField, "<No Version Specified>");
    }

    private void createComponents()
    {
        componentUuidField = new InputField();

        versionField = new InputField();
        searchLocationField = new InputField();

        countVariableField = new InputField();

        versionsVariableField = new InputField();

        locationsVariableField = new InputField();

        commentField = new InputField();

        highestVersionOnlyBox = new CheckBox("Highest version only.");

        compareVersionBox = new CheckBox("Compare version:");

        searchLocationOnlyBox = new CheckBox("Key File location:");

        findComponentLabel = new TextLabel("Find Component:");

        setVariablesLabel = new TextLabel("Set variables:");

        countLabel = new TextLabel("Components found count:");

        versionsLabel = new TextLabel("Components found versions:");

        locationsLabel = new TextLabel("Components found locations:");

        commentLabel = new TextLabel("Comment:");

        // The combo gets its entries in COMPARE_MODES order, so combo index and array index agree.
        compareModeCombo = new ComboBox();
        for (int i = 0; i < COMPARE_MODES.length; i++)
            compareModeCombo.addItem(COMPARE_MODES[i]);
    }

    /**
     * Rows from top to bottom: comment, find component, highest-version checkbox, compare version
     * with its combo and version field, key-file location, the "Set variables" heading, then the
     * three result variable rows. The filter and variable rows use a 30-pixel left inset to sit
     * indented under their headings.
     */
    private void layoutComponents()
    {
        Insets labelInsets = new Insets(10, 10, 0, 0);
        Insets fieldInsets = new Insets(10, 5, 0, 10);
        Insets sectionInsets = new Insets(10, 10, 0, 10);
        Insets variableFieldInsets = new Insets(5, 5, 0, 10);
        Insets firstVariableFieldInsets = new Insets(3, 5, 0, 10);
        int i = 0;

        super.contentPanel.addComponent(commentLabel, 0, i, 1, 1, 0, labelInsets, 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(commentField, 1, i, 0, 1, 2, fieldInsets, 17, 1.0D, 0.0D);

        i++;

        super.contentPanel.addComponent(findComponentLabel, 0, i, 1, 1, 0, labelInsets, 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(componentUuidField, 1, i, 0, 1, 2, fieldInsets, 17, 1.0D, 0.0D);

        i++;

        super.contentPanel.addComponent(highestVersionOnlyBox, 0, i, 0, 1, 0, new Insets(3, 30, 0, 10), 17, 0.0D, 0.0D);

        i++;

        super.contentPanel.addComponent(compareVersionBox, 0, i, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(compareModeCombo, 1, i, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(versionField, 2, i, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);

        i++;

        super.contentPanel.addComponent(searchLocationOnlyBox, 0, i, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(searchLocationField, 1, i, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);

        i++;

        super.contentPanel.addComponent(setVariablesLabel, 0, i, 0, 1, 0, sectionInsets, 17, 0.0D, 0.0D);

        i++;

        super.contentPanel.addComponent(countLabel, 0, i, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(countVariableField, 1, i, 0, 1, 2, firstVariableFieldInsets, 17, 1.0D, 0.0D);

        i++;

        super.contentPanel.addComponent(versionsLabel, 0, i, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(versionsVariableField, 1, i, 0, 1, 2, variableFieldInsets, 17, 1.0D, 0.0D);

        i++;

        super.contentPanel.addComponent(locationsLabel, 0, i, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(locationsVariableField, 1, i, 0, 1, 2, variableFieldInsets, 17, 1.0D, 0.0D);

        i++;

        super.contentPanel.addComponent(new Filler(), 0, i, 0, 0, 1, new Insets(10, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    /**
     * Checkboxes report to actionPerformed, the combo to itemStateChanged and the seven text
     * fields to handleChange.
     */
    private void addListeners()
    {
        highestVersionOnlyBox.addActionListener(this);
        compareVersionBox.addActionListener(this);
        searchLocationOnlyBox.addActionListener(this);

        compareModeCombo.addItemListener(this);

        componentUuidField.addTextChangeListener(this);
        versionField.addTextChangeListener(this);
        searchLocationField.addTextChangeListener(this);
        versionsVariableField.addTextChangeListener(this);
        countVariableField.addTextChangeListener(this);
        locationsVariableField.addTextChangeListener(this);
        commentField.addTextChangeListener(this);
    }

    public void itemStateChanged(ItemEvent event)
    {
        // Stores the selected index as is, so choosing "Equal to" saves 2.
        if (event.getSource() == compareModeCombo)
            PropertyUtil.setProperty(super.customizedObject, "compareMode", null, new Integer(compareModeCombo.getSelectedIndex()));
    }

    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();

        // Each checkbox stores its own flag; compare version and key-file location also switch
        // their dependent widgets on or off.
        if (source == highestVersionOnlyBox)
            saveHighestVersionOnly();
        else if (source == compareVersionBox)
            saveCompareVersion();
        else if (source == searchLocationOnlyBox)
            saveSearchLocationOnly();

        // Runs for every action event; since the source is a checkbox, no text field is skipped
        // and all seven are reloaded.
        refreshVariableFields(source);
    }

    public void handleChange(TextChangeEvent event)
    {
        Object source = event.getSource();

        // UUID edits also repaint the panel returned by getActionsPanel(), and comment edits call
        // refreshCurrentItem; the other fields only store their text.
        if (source == componentUuidField)
        {
            saveField(componentUuidField, "componentUUID");
            getActionsPanel().repaint();
        }
        else if (source == versionField)
        {
            // The version goes through saveVersion so that its color follows the action's validity
            // check instead of always turning normal.
            saveVersion();
        }
        else if (source == searchLocationField)
        {
            saveField(searchLocationField, "searchLocation");
        }
        else if (source == versionsVariableField)
        {
            saveField(versionsVariableField, "versionsVariable");
        }
        else if (source == countVariableField)
        {
            saveField(countVariableField, "countVariable");
        }
        else if (source == locationsVariableField)
        {
            saveField(locationsVariableField, "locationsVariable");
        }
        else if (source == commentField)
        {
            saveField(commentField, "comment");
            refreshCurrentItem();
        }

        refreshVariableFields(source);
    }

    /**
     * Switches to the normal color before storing, since typed text replaces any placeholder; the
     * text is stored exactly as it is, even when empty.
     */
    private void saveField(InputField field, String propertyName)
    {
        field.setForeground(UIColors.getTextColor());
        PropertyUtil.setProperty(super.customizedObject, propertyName, null, field.getText());
    }

    private void saveHighestVersionOnly()
    {
        boolean selected = highestVersionOnlyBox.isSelected();
        PropertyUtil.setProperty(super.customizedObject, "highestVersionOnly", null, new Boolean(selected));
    }

    /**
     * Stores the checkbox state and enables the compare combo and version field only while the box
     * is checked.
     */
    private void saveCompareVersion()
    {
        boolean selected = compareVersionBox.isSelected();

        PropertyUtil.setProperty(super.customizedObject, "compareVersion", null, new Boolean(compareVersionBox.isSelected()));

        compareModeCombo.setEnabled(selected);
        versionField.setEnabled(selected);
    }

    /**
     * Stores the checkbox state and enables the location field only while the box is checked.
     */
    private void saveSearchLocationOnly()
    {
        boolean selected = searchLocationOnlyBox.isSelected();

        PropertyUtil.setProperty(super.customizedObject, "searchLocationOnly", null, new Boolean(searchLocationOnlyBox.isSelected()));

        searchLocationField.setEnabled(selected);
    }

    // Stores the version and shows it in the inactive color when the action rejects it
    private void saveVersion()
    {
        String text = versionField.getText();
        RegistryFindAction action = (RegistryFindAction)super.customizedObject;

        PropertyUtil.setProperty(action, "version", null, text);
        // The check runs after the new text is stored, so hasValidVersion judges the value just
        // typed; repaint then shows the color change.
        if (action.hasValidVersion())
            versionField.setForeground(UIColors.getTextColor());
        else
            versionField.setForeground(UIColors.getInactiveTextColor());

        versionField.repaint();
    }
}
