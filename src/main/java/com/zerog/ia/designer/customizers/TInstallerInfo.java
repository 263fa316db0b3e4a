/*
 * Shows the project's installer information in a column of labelled fields and sends each user
 * edit back to the project as a property change. createUI builds the fields and calls refresh,
 * which copies the current values in while the loading flag is set, so those values are not sent
 * back as edits. handleChange works out which field changed and passes its text, or for a version
 * part the parsed number, to change. Without an installer the fields show the defaults of a new
 * InstallerInfoData and cannot be edited.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.InstallerInfoData;

import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.ProjectWindow;
import unnamed.TabButton;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

/**
 * The Description page of the Project task: the product's description, version, vendor, vendor
 * web address and copyright. Each edit is written to the project's installer information.
 */
public class TInstallerInfo extends TaskCustomizer implements TextChangeListener
{
    /**
     * Null until createUI runs; refresh checks this field to tell whether the fields exist yet.
     */
    private DesignerTextArea descriptionArea;
    /**
     * Four fields in the order major, minor, revision, sub-revision; index i matches
     * VERSION_PROPERTIES[i] and the getter refresh uses for it.
     */
    private DesignerTextField[] versionFields;
    private DesignerTextField vendorField;
    private DesignerTextField vendorURLField;
    private DesignerTextField copyrightField;
    /**
     * True only while refresh fills the fields; handleChange ignores every event raised in that
     * time.
     */
    private boolean loading = false;

    /**
     * Property names sent to the change manager, one per version field and in the same order as
     * versionFields.
     */
    private static final String[] VERSION_PROPERTIES = {
        "productVersionMajor", "productVersionMinor", "productVersionRevision", "productVersionSubRevision"};

    public TInstallerInfo(TabButton tab, ProjectWindow designer)
    {
        super(tab, designer);
    }

    public void createUI()
    {
        setBackground(DesignerColors.BACKGROUND);
        setFont(DesignerFonts.defaultFont);
        // Four rows by thirty columns.
        descriptionArea = new DesignerTextArea("", 4, 30);
        descriptionArea.addTextChangeListener(this);
        versionFields = new DesignerTextField[4];
        VersionRow versionRow = new VersionRow();
        for (int i = 0; i < versionFields.length; i++)
        {
            // Three columns, enough for a short version part.
            versionFields[i] = new DesignerTextField(3);
            versionFields[i].numericOnly = true;
            versionFields[i].addTextChangeListener(this);
            // The first field gets no separator, so the row reads as four numbers joined by dots.
            versionRow.add(versionFields[i], i == 0 ? null : ".");
        }
        vendorField = new DesignerTextField(30);
        vendorURLField = new DesignerTextField(30);
        copyrightField = new DesignerTextField(30);
        vendorField.addTextChangeListener(this);
        vendorURLField.addTextChangeListener(this);
        copyrightField.addTextChangeListener(this);

        int row = 0;
        // The description row is the only one given vertical weight, so it is the one that grows
        // taller.
        addRow(row++, "Product Description:", descriptionArea, 1.0);
        addRow(row++, "Product Version:", versionRow, 0.0);
        addRow(row++, "Vendor:", vendorField, 0.0);
        addRow(row++, "Vendor Web Address:", vendorURLField, 0.0);
        addRow(row++, "Copyright:", copyrightField, 0.0);
        // An empty label across both columns, with weight in both directions, takes the space left
        // over below the last row.
        addComponent(new DesignerLabel(""), 0, row, 2, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        // Fills the new fields from the project straight away.
        refresh();
    }

    private void addRow(int row, String label, Component field, double weighty)
    {
        // Labels keep their natural size and sit at the top left of their row, which lines them up
        // with the top of the taller description area.
        addComponent(new DesignerLabel(label), 0, row, 1, 1, GridBagConstraints.NONE, new Insets(8, 10, 0, 0), GridBagConstraints.NORTHWEST, 0.0, 0.0);
        // A field given vertical weight fills both ways; the others only stretch across.
        addComponent(field, 1, row, 1, 1, weighty > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL, new Insets(8, 10, 0, 10), GridBagConstraints.WEST, 1.0, weighty);
    }

    public void refresh()
    {
        // Called before createUI has built the fields: there is nothing to fill yet.
        if (descriptionArea == null)
            return;
        Installer installer = getInstaller();
        // A new InstallerInfoData supplies the values to show when no project is open.
        InstallerInfoData info = installer != null ? installer.getInstallerInfoData() : new InstallerInfoData();
        loading = true;
        try
        {
            descriptionArea.setText(info.getProductDescription());
            // Version parts are numbers in the project and are shown as decimal text.
            versionFields[0].setText(String.valueOf(info.getProductVersionMajor()));
            versionFields[1].setText(String.valueOf(info.getProductVersionMinor()));
            versionFields[2].setText(String.valueOf(info.getProductVersionRevision()));
            versionFields[3].setText(String.valueOf(info.getProductVersionSubRevision()));
            vendorField.setText(info.getVendorName());
            vendorURLField.setText(info.getVendorURL());
            copyrightField.setText(info.getCopyright());
        }
        finally
        {
            // Reset in finally so that an exception while filling does not leave the page ignoring
            // every later edit.
            loading = false;
        }
        // Read-only exactly when there is no installer to write to.
        setEditable(installer != null);
    }

    private void setEditable(boolean editable)
    {
        descriptionArea.setEditable(editable);
        for (int i = 0; i < versionFields.length; i++)
            versionFields[i].setEditable(editable);
        vendorField.setEditable(editable);
        vendorURLField.setEditable(editable);
        copyrightField.setEditable(editable);
    }

    public void handleChange(TextChangeEvent event)
    {
        Installer installer = getInstaller();
        // Drops the events raised by refresh's setText calls, and any edit made while no project
        // is open.
        if (loading || installer == null)
            return;
        Object source = event.getSource();
        if (source == descriptionArea)
            change(installer, "productDescription", descriptionArea.getText());
        else if (source == vendorField)
            change(installer, "vendorName", vendorField.getText());
        else if (source == vendorURLField)
            change(installer, "vendorURL", vendorURLField.getText());
        else if (source == copyrightField)
            change(installer, "copyright", copyrightField.getText());
        // Runs for every source; it only acts when the source is one of the version fields.
        for (int i = 0; i < versionFields.length; i++)
        {
            if (source == versionFields[i])
            {
                // An empty or all-blank field stores 0, and " 12 " stores 12.
                String text = versionFields[i].getText().trim();
                try
                {
                    change(installer, VERSION_PROPERTIES[i], new Integer(text.length() == 0 ? 0 : Integer.parseInt(text)));
                }
                catch (NumberFormatException e)
                {
                    // Text that parseInt rejects, such as a number beyond the int range, is not
                    // written; the field keeps the text and the project keeps its old value.
                    getToolkit().beep();
                }
            }
        }
    }

    /** Sends the edit to the project's change manager, which writes it and marks the project changed. */
    private void change(Installer installer, String property, Object value)
    {
        ((PropertyChangeListener) installer.getPropertyChangeManager()).propertyChange(
            new PropertyChangeEvent(installer.getInstallerInfoData(), property, null, value));
    }

    /** The version's four number fields in a row, with dots between them. */
    private static class VersionRow extends unnamed.PlainContainer
    {
        VersionRow()
        {
            // Left-aligned with 2 pixels between items and no vertical gap, so the dots sit close
            // to the numbers.
            setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 0));
            setOpaque(false);
        }

        void add(Component field, String separator)
        {
            // The one-argument add below is Container.add, not a recursive call to this method.
            if (separator != null)
                add(new DesignerLabel(separator));
            add(field);
        }
    }
}
