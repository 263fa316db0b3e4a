/*
 * Edits a single Windows registry entry action. The constructor creates labels, text fields and
 * two combo boxes, lays them out in rows with example hints beneath some fields, registers
 * listeners and then styles the panel. refresh loads the MakeRegEntry from customizedObject into
 * the widgets. Text edits go to handleChange and combo selections go to itemStateChanged, and each
 * one writes a single named property through PropertyEditUtil. The combo item order carries
 * meaning, because the selected index is both loaded from and stored as the entry's integer
 * dataType and uninstallOptions.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.MakeRegEntry;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerColors;
import unnamed.PanelStyler;
import unnamed.FieldChangeListener;
import unnamed.DesignerLabel;
import unnamed.DesignerFonts;
import unnamed.DesignerTextField;
import unnamed.PropertyEditUtil;
import unnamed.DesignerComboBox;
import unnamed.TextChangeEvent;

public class AMakeRegEntry extends ActionDashboard implements FieldChangeListener, ItemListener{

    private PropertyChangeSupport           changeSupport   = null;

    private DesignerLabel                  commentLabel;
    private DesignerLabel                  registryKeyLabel;
    private DesignerLabel                  registryKeyHint;
    private DesignerLabel                  valueNameLabel;
    private DesignerLabel                  valueNameHint;
    private DesignerLabel                  dataLabel;
    private DesignerLabel                  dataHint;
    private DesignerLabel                  dataTypeLabel;
    private DesignerLabel                  uninstallLabel;

    private DesignerTextField              commentField;
    private DesignerTextField              keyField;
    private DesignerTextField              valueNameField;
    private DesignerTextField              dataField;

    private DesignerComboBox               dataTypeCombo           = null;
    private DesignerComboBox               uninstallCombo          = null;

    /**
     * Set by refresh, or on first use by handleChange when a text edit arrives before any refresh.
     */
    private MakeRegEntry                     entry                   = null;

    public AMakeRegEntry() {
        super("Set Windows Registry - Single Entry");
        setFont(DesignerFonts.defaultFont);
        createComponents();
        layoutComponents();
        addListeners();
        PanelStyler.apply(contentPanel);
    }

    private void createComponents() {
        commentLabel = new DesignerLabel("Comment:");
        registryKeyLabel = new DesignerLabel("Registry Key:");
        // The hint labels only show example text and are never read; each one sits in its own row
        // under the field it describes.
        registryKeyHint = new DesignerLabel("ex: HKEY_LOCAL_MACHINE\\SOFTWARE\\MySoftware");
        valueNameLabel = new DesignerLabel("Value Name:");
        valueNameHint = new DesignerLabel("ex: MySoftwareLocation");
        dataLabel = new DesignerLabel("Data:");
        dataHint = new DesignerLabel("ex: $USER_INSTALL_DIR$");
        dataTypeLabel = new DesignerLabel("Data Type:");
        uninstallLabel = new DesignerLabel("Uninstall Options:");

        commentField = new DesignerTextField(40);
        keyField = new DesignerTextField(40);
        valueNameField = new DesignerTextField(20);
        dataField = new DesignerTextField(20);

        // The item order is the mapping to stored values: index 0 STRING, 1 DWORD, 2 BINARY is
        // what refresh selects from getDataType and what itemStateChanged stores as dataType, so
        // reordering changes what each stored number means.
        dataTypeCombo = new DesignerComboBox();
        dataTypeCombo.addItem("STRING");
        dataTypeCombo.addItem("DWORD");
        dataTypeCombo.addItem("BINARY");

        // The indices 0 to 3 map to uninstallOptions in the order listed; for example, choosing Do
        // not uninstall stores 3.
        uninstallCombo = new DesignerComboBox();
        uninstallCombo.addItem("Rollback entries to previous values");
        uninstallCombo.addItem("Remove if value has not changed");
        uninstallCombo.addItem("Force removal even if value has changed");
        uninstallCombo.addItem("Do not uninstall");
    }

    private void layoutComponents() {
        // The row index goes up once per grid line; the hint rows take their own index, so adding
        // or removing a hint moves every later row.
        int row=0;
        contentPanel.addComponent(commentLabel,0,row,1,1,0,new Insets(10,10,0,0),17,0.0,0.0);
        contentPanel.addComponent(commentField, 1,row,0,1,2,new Insets(10,5,0,10),17,1.0,0.0);
        row++;
        contentPanel.addComponent(registryKeyLabel,0,row,1,1,0,new Insets(10,10,0,0),17,0.0,0.0);
        contentPanel.addComponent(keyField, 1,row,0,1,2,new Insets(10,5,0,10),17,1.0,0.0);
        row++;
        // The hint rows use a top inset of -1 so that they sit tight under their field.
        contentPanel.addComponent(registryKeyHint,1,row,0,1,2,new Insets(-1,5,0,10),17,1.0,0.0);
        row++;
        contentPanel.addComponent(valueNameLabel,0,row, 1,1,0, new Insets(3,10,0,0),17,0.0,0.0);
        contentPanel.addComponent(valueNameField, 1,row,0,1,2, new Insets(3,5,0,10),17,1.0,0.0);
        row++;
        contentPanel.addComponent(valueNameHint, 1, row, 0,1,2, new Insets(-1,5,0,10),17,1.0,0.0);
        row++;
        contentPanel.addComponent(dataTypeLabel,0,row,1,1,0, new Insets(3,10,0,0),17,0.0,0.0);
        contentPanel.addComponent(dataTypeCombo,1,row,1,1,2, new Insets(3,5,0,10),17,0.0,0.0);
        // The combo gets 0.0 in the position where the text fields get 1.0, and this blank label
        // in column 2 takes that 1.0 for the rest of the row.
        contentPanel.addComponent(new DesignerLabel(" "), 2, row, 0,1,2, new Insets(3,0,0,0),17,1.0,0.0);
        row++;
        contentPanel.addComponent(dataLabel,0,row,1,1,0, new Insets(5,10,0,0),17,0.0,0.0);
        contentPanel.addComponent(dataField, 1,row,0,1,2, new Insets(5,5,0,10),17,1.0,0.0);
        row++;
        contentPanel.addComponent(dataHint, 1, row, 0,1,2, new Insets(-1,5,0,10),17,1.0,0.0);
        row++;
        contentPanel.addComponent(uninstallLabel,0,row,1,1,0, new Insets(3,10,0,0),17,0.0,0.0);
        contentPanel.addComponent(uninstallCombo,1,row,1,1,2, new Insets(3,5,0,10),17,0.0,0.0);
        contentPanel.addComponent(new DesignerLabel(" "), 2, row, 0,1,2, new Insets(3,0,0,0),17,1.0,0.0);
        row++;
        // An empty label closes the grid as the final row and is the only component given 1.0 in
        // the last argument.
        contentPanel.addComponent(new DesignerLabel(),0,row, 0,0,1, new Insets(10,0,0,0),17,1.0,1.0);
    }

    private void addListeners() {
        commentField.addTextChangeListener(this);
        keyField.addTextChangeListener(this);
        valueNameField.addTextChangeListener(this);
        dataField.addTextChangeListener(this);
        dataTypeCombo.addItemListener(this);
        uninstallCombo.addItemListener(this);
    }

    public void refresh() {
        entry = (MakeRegEntry)customizedObject;

        String userLabel = entry.getUserLabel();
        // A null or whitespace-only user label shows a grey <Comment> placeholder; a comment edit
        // in handleChange restores the normal text colour.
        if(userLabel==null || userLabel.trim().equals("")){
            commentField.setText("<Comment>");
            commentField.setForeground(DesignerColors.getPlaceholderColor());
        } else{
            commentField.setText(userLabel);
            commentField.setForeground(DesignerColors.getTextColor());
        }
        keyField.setText(entry.getKey());
        valueNameField.setText(entry.getValueName());
        dataField.setText(entry.getValue());

        // The stored integers are used directly as combo indices; for example, a dataType of 1
        // selects DWORD and an uninstallOptions of 3 selects Do not uninstall.
        dataTypeCombo.setSelectedIndex(entry.getDataType());
        uninstallCombo.setSelectedIndex(entry.getUninstallOptions());
    }

    public void handleChange(TextChangeEvent e) {
        Component source = (Component)e.getSource();

        // The entry is cached on first use, so a text edit that arrives before any refresh still
        // has a target.
        if (this.entry == null) {
            this.entry = (MakeRegEntry)this.customizedObject;
        }

        if (source == commentField) {
            PropertyEditUtil.setProperty(this.entry, "userLabel", null, commentField.getText());
            commentField.setForeground(DesignerColors.getTextColor());
            // A comment edit calls refreshCurrentItem, a key edit repaints the panel from
            // getActionsPanel, and value name and data edits only store their text.
            refreshCurrentItem();
        } else if (source == keyField) {
            PropertyEditUtil.setProperty(this.entry, "key", null, keyField.getText());
            getActionsPanel().repaint();

        } else if (source == valueNameField) {
            PropertyEditUtil.setProperty(this.entry, "valueName", null, valueNameField.getText());
        }
        else if (source == dataField) {
            PropertyEditUtil.setProperty(this.entry, "value", null, dataField.getText());
        }
    }

    /**
     * Reads the combo's current selected index rather than the event's item, so it stores whatever
     * the combo shows at that moment.
     */
    public void itemStateChanged(ItemEvent ie) {
        int selectedIndex;
        Component source = (Component)ie.getSource();

        if (source == dataTypeCombo) {
            selectedIndex = dataTypeCombo.getSelectedIndex();
            PropertyEditUtil.setProperty(this.entry, "dataType", null, new Integer(selectedIndex));
        }
        else if (source == uninstallCombo) {
            selectedIndex = uninstallCombo.getSelectedIndex();
            PropertyEditUtil.setProperty(this.entry, "uninstallOptions", null, new Integer(selectedIndex));
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (changeSupport != null)
            changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (changeSupport != null)
            changeSupport.removePropertyChangeListener(l);
    }

    public void propertyChange(PropertyChangeEvent e) {
    }

}
