/*
 * Builds the designer editor for a magic-folder FileAction: a description, an "In classpath" check
 * box and a Unix-permissions override row. refresh reads the action's destination folder id to
 * decide what is visible. Folder id 155 shows the permissions row, and folder id 993 hides the
 * classpath box and swaps in a resource-folder description. The check boxes and the permissions
 * field write straight back to the action. Each check box then re-renders: the classpath box
 * through refreshCurrentItem and the override box through refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import unnamed.ZeroGCheckBox;
import unnamed.ZeroGCustomizer;
import unnamed.TextChangeEvent;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGFiller;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.PanelStyler;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;

/**
 * One instance handles both check boxes and the permissions field, telling them apart by event
 * source.
 */
public class AGhostDirectory extends ActionDashboard implements ActionListener, ZeroGFieldListener {
    private ZeroGTextArea descriptionArea;
    private ZeroGCheckBox classpathCheckBox;
    private ZeroGCheckBox overrideCheckBox;
    private ZeroGTextField permissionsField;
    private ZeroGGridBagPanel permissionsPanel;

    public AGhostDirectory() {
        super("Magic Folder");
        this.setFont(ZeroGFonts.defaultFont);
        this.overrideCheckBox = new ZeroGCheckBox("Override Default UNIX/Mac OS X Permissions:");
        this.overrideCheckBox.addActionListener(this);
        // Sized for four columns of permission text.
        this.permissionsField = new ZeroGTextField(4);
        this.permissionsField.addTextChangeListener(this);
        (this.permissionsPanel = new ZeroGGridBagPanel()).addComponent(this.overrideCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        this.permissionsPanel.addComponent(this.permissionsField, 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        this.descriptionArea = new ZeroGTextArea();
        this.classpathCheckBox = new ZeroGCheckBox("In classpath");
        this.classpathCheckBox.addActionListener(this);
        int n = 0;
        super.contentPanel.addComponent(this.descriptionArea, 0, n, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.classpathCheckBox, 0, n, 0, 1, 2, new Insets(10, 30, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.permissionsPanel, 0, n, 0, 1, 2, new Insets(10, 30, 0, 10), 17, 1.0, 0.0);
        // Hidden until refresh finds a destination folder whose id is 155.
        this.permissionsPanel.setVisible(false);
        ++n;
        super.contentPanel.addComponent(new ZeroGFiller(), 0, n, 0, 0, 1, new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
        PanelStyler.apply(super.contentPanel);
    }

    /**
     * Changes only editability; the field stays visible while the override is off.
     */
    private void setPermissionsEditable(final boolean editable) {
        this.permissionsField.setEditable(editable);
    }

    /**
     * The object must be an InstallPiece; its visual name is appended to the dialog title.
     */
    public void setObject(final Object o) {
        super.setObject(o);
        this.setTitle("Magic Folder: " + ((InstallPiece)o).getVisualNameSelf());
    }

    @Override
    public void refresh() {
        final FileAction fileAction = (FileAction) this.customizedObject;
        // Nothing is shown or changed when no action is set or the panel is missing; a message
        // goes to standard error instead.
        if (fileAction == null || super.contentPanel == null) {
            System.err.println("AGhostDirectory: action or displaySpace was null");
            return;
        }
        // A missing destination folder gives id -1, which matches neither case: the permissions
        // row is hidden, the classpath box is shown and the standard description is used.
        final int id = (fileAction.getDestinationFolder() == null) ? -1 : fileAction.getDestinationFolder().getId();
        final boolean showPermissions = id == 155;
        final boolean isResourceFolder = id == 993;
        this.permissionsPanel.setVisible(showPermissions);
        this.classpathCheckBox.setVisible(!isResourceFolder);
        if (!isResourceFolder) {
            this.descriptionArea.setText("Magic folders represent special locations on the end user's system.");
        }
        else {
            this.descriptionArea.setText("NOTE: Items in this Magic Folder will be added to the resources of any installer built as a result of this project, but will not be permanently installed on the end-user's system.\n\nFor example, this magic folder can be used to include localized resources in a finished installer.");
        }
        // Visibility and description length can both change, so the layout is invalidated,
        // re-validated and repainted.
        this.descriptionArea.invalidate();
        super.contentPanel.invalidate();
        super.contentPanel.validate();
        super.contentPanel.repaint();
        // Permission widgets are only synced when their row is visible. With the override off the
        // field is emptied and made read-only.
        if (showPermissions) {
            final boolean overrideUnixPermissions = fileAction.getOverrideUnixPermissions();
            if (this.overrideCheckBox != null) {
                this.overrideCheckBox.setSelected(overrideUnixPermissions);
            }
            if (this.overrideCheckBox != null && this.permissionsField != null) {
                this.permissionsField.setText(overrideUnixPermissions ? fileAction.getUnixPermissions() : "");
                this.setPermissionsEditable(this.overrideCheckBox.isSelected());
            }
        }
        this.classpathCheckBox.setSelected(fileAction.isInClasspath());
    }

    public void handleChange(final TextChangeEvent event) {
        final Component component = (Component)event.getSource();
        final FileAction fileAction = (FileAction) this.customizedObject;
        if (component == this.permissionsField) {
            // The text is stored as typed, on every change, as the unixPermissions property.
            ZeroGCustomizer.setProperty(fileAction, "unixPermissions", null, this.permissionsField.getText());
        }
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final Component component = (Component)actionEvent.getSource();
        final FileAction fileAction = (FileAction) this.customizedObject;
        if (component == this.classpathCheckBox) {
            // Classpath membership is changed through the action's own methods rather than
            // setProperty, then refreshCurrentItem updates the rest of the designer.
            if (this.classpathCheckBox.isSelected()) {
                fileAction.addToClasspath();
            }
            else {
                fileAction.removeFromClasspath();
            }
            this.refreshCurrentItem();
        }
        else if (component == this.overrideCheckBox) {
            final boolean selected = this.overrideCheckBox.isSelected();
            // After the flag is stored, refresh reloads the field text and editability so they
            // follow the new setting.
            ZeroGCustomizer.setProperty(fileAction, "overrideUnixPermissions", null, new Boolean(selected));
            this.refresh();
        }
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        // Holds a single listener in the inherited field; adding replaces any earlier one, and
        // removing clears it whatever listener is passed.
        super.propertyListener = listener;
    }

    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        super.propertyListener = null;
    }

    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
    }
}
