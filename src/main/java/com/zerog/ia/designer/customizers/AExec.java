/*
 * Edits an Exec action: the command line it runs, and the options for waiting on the process,
 * showing an indeterminate dialog with a label, showing a "Please wait..." panel and suppressing
 * the first window. refresh() copies the action held in customizedObject into the widgets and
 * derives which options are enabled from the wait flag. handleChange and actionPerformed pass each
 * text or checkbox change to PropertyEditSupport.setProperty. Changing the wait or indeterminate
 * checkbox calls refresh() again, so the dependent widgets are re-enabled or disabled at once.
 * Once the pleaseWaitHidden flag is set, the "Please wait..." checkbox stays hidden on every later
 * refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.Exec;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DashboardCheckBox;
import unnamed.DashboardFonts;
import unnamed.DashboardLabel;
import unnamed.EditableField;
import unnamed.FieldColors;
import unnamed.TextChangeEvent;
import unnamed.FieldEditListener;
import unnamed.GridPanel;
import unnamed.PanelStyler;
import unnamed.PlatformInfo;
import unnamed.PropertyEditSupport;

/**
 * AExec represents the dashboard for an Exec task.
 */
public class AExec extends ActionDashboard implements ActionListener, FieldEditListener {
    private DashboardLabel commandLabel;

    private EditableField commandField;

    private DashboardCheckBox waitCheckBox;

    private DashboardCheckBox suppressCheckBox;

    private PropertyChangeSupport propertyChangeSupport = null;

    public DashboardCheckBox showPleaseWaitCheckBox;

    public DashboardLabel optionsLabel;

    private DashboardCheckBox indeterminateCheckBox;

    private EditableField dialogLabelField;

    private Exec action;

    /**
     * Set by refresh when the customizer for this dashboard is a TActions, and never cleared
     * afterwards.
     */
    private boolean pleaseWaitHidden = false;

    /**
     * Constructor for the object.
     */
    public AExec() {
        super("Execute Command");

        setFont(DashboardFonts.defaultFont);

        createComponents();
        layoutComponents();
        addListeners();

        PanelStyler.apply(contentPanel);
    }

    /**
     * Creates the widgets that belong to the dashboard.
     */
    private void createComponents() {
        commandLabel = new DashboardLabel("Command line:");
        commandField = new EditableField();
        waitCheckBox = new DashboardCheckBox("Suspend installation until process completes");
        suppressCheckBox = new DashboardCheckBox("Suppress first window (Windows only)");
        showPleaseWaitCheckBox = new DashboardCheckBox("Show \"Please wait...\" panel");
        // The please-wait checkbox gets its listener here, while the other checkboxes get theirs
        // in addListeners.
        showPleaseWaitCheckBox.addActionListener(this);
        optionsLabel = new DashboardLabel("Options:");
        indeterminateCheckBox = new DashboardCheckBox("Show indeterminate dialog:");
        dialogLabelField = new EditableField();
    }

    /**
     * Lays out the various components on the dashboard.
     */
    private void layoutComponents() {
        int r = 0;

        // The indeterminate checkbox and its label field share one row in a nested grid, and the
        // field takes all the spare width through its weight of 1.0.
        GridPanel indeterminatePanel = new GridPanel();
        indeterminatePanel.addComponent(indeterminateCheckBox,
                0, 0, 1, 1, 0,
                new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        indeterminatePanel.addComponent(dialogLabelField,
                1, 0, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        contentPanel.addComponent(commandLabel, 0, r, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addComponent(commandField, 1, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        r++;

        contentPanel.addComponent(new DashboardLabel("Options:"), 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        r++;

        contentPanel.addComponent(waitCheckBox, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        r++;
        // A left inset of 50, against 30 for the wait checkbox, indents the indeterminate row
        // beneath it, since refresh enables it only when waiting.
        contentPanel.addComponent(indeterminatePanel, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 50, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        r++;
        contentPanel.addComponent(showPleaseWaitCheckBox, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        // The suppress checkbox is laid out only when PlatformInfo.is(17) is false; otherwise its
        // row is skipped and the filler moves up one row.
        if (!PlatformInfo.is(17)) {
            r++;
            contentPanel.addComponent(suppressCheckBox, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        }
        r++;
        // This empty label carries the only vertical weight, so it absorbs the spare height and
        // keeps the options at the top.
        contentPanel.addComponent(new DashboardLabel(), 0, r, 0, 0, 1, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);

    }

    /**
     * Method is called by constructor to establish listeners for the various fields etc. that
     * are part of the dashboard.
     */
    private void addListeners() {
        commandField.addTextChangeListener(this);
        waitCheckBox.addActionListener(this);
        suppressCheckBox.addActionListener(this);
        indeterminateCheckBox.addActionListener(this);
        dialogLabelField.addTextChangeListener(this);
    }

    /**
     * refresh overrides the inherited method.
     * @see ActionDashboard#refresh()
     */
    public void refresh() {
        action = (Exec) customizedObject;

        // refresh the command
        String command = action.getCommandLineArgs();
        // A null or blank command shows placeholder text in the placeholder color.
        if (command == null || command.trim().equals("")) {
            commandField.setText("<No command specified>");
            commandField.setForeground(FieldColors.getPlaceholderColor());
        } else {
            commandField.setText(command);
            commandField.setForeground(FieldColors.getTextColor());
        }

        // refresh the suppress console window checkbox
        suppressCheckBox.setSelected(action.getSuppressConsoleWindow());

        boolean waitForProcess = action.getWaitForProcess();

        // the "Please wait..." option is hidden for good once the dashboard belongs to TActions
        if (pleaseWaitHidden || (TaskCustomizer.getCustomizerFor(this) instanceof TActions)) {
            pleaseWaitHidden = true;
            showPleaseWaitCheckBox.setVisible(false);
        } else {
            // While the installer waits for the process, the checkbox is disabled and shown
            // checked. For example, waitForProcess true with showPleaseWaitPanel false still shows
            // it ticked; the stored flag decides only when waitForProcess is false.
            showPleaseWaitCheckBox.setEnabled(!waitForProcess);
            showPleaseWaitCheckBox.setSelected(waitForProcess ||
                    action.getShowPleaseWaitPanel());
        }

        waitCheckBox.setSelected(waitForProcess);

        // refresh the indeterminate dialog stuff
        indeterminateCheckBox.setSelected(waitForProcess && action.getShowIndeterminateDialog());
        // With waitForProcess false, the checkbox is unchecked and disabled whatever
        // showIndeterminateDialog holds. With it true, the box is enabled and mirrors the stored
        // flag.
        indeterminateCheckBox.setEnabled(waitForProcess);
        // The label field is editable only when waitForProcess and showIndeterminateDialog are
        // both true.
        dialogLabelField.setEnabled(waitForProcess && action.getShowIndeterminateDialog());
        String dialogLabel = action.getDialogLabel();
        // The dialog label gets the same placeholder treatment as the command, so even a disabled
        // field shows either the stored text or the placeholder.
        if (dialogLabel == null || dialogLabel.trim().equals("")) {
            dialogLabelField.setText("<No Dialog Message Text>");
            dialogLabelField.setForeground(FieldColors.getPlaceholderColor());
        } else {
            dialogLabelField.setText(dialogLabel);
            dialogLabelField.setForeground(FieldColors.getTextColor());
        }
    }

    /**
     * Method is called when a event happens on one of the various fields.
     * @param e FieldEditEvent event that calls this method
     */
    public void handleChange(TextChangeEvent e) {
        Component source = (Component) e.getSource();

        // An event can arrive before the first refresh, so the action is filled in from
        // customizedObject here.
        if (action == null) {
            action = (Exec) customizedObject;
        }

        if (source == commandField) {
            PropertyEditSupport.setProperty(action, "commandLineArgs", null, commandField.getText());
            commandField.setForeground(FieldColors.getTextColor());
            // Only the command edit calls the inherited refreshCurrentItem; a dialog label edit
            // just stores the text and resets its color.
            refreshCurrentItem();

        } else if (source == dialogLabelField) {
            PropertyEditSupport.setProperty(customizedObject, "dialogLabel", null, dialogLabelField.getText());
            dialogLabelField.setForeground(FieldColors.getTextColor());
        }

    }

    /**
     * Method is called when an action happens on a checkbox.
     * @param e Event object from the checkbox
     */
    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();

        if (action == null) {
            action = (Exec) customizedObject;
        }

        if (source == waitCheckBox) {
            // The new state is stored as a Boolean object, and refresh() follows so the
            // please-wait and indeterminate widgets pick up their new enabled and checked states.
            PropertyEditSupport.setProperty(action, "waitForProcess", null, new Boolean(waitCheckBox.isSelected()));
            refresh();

        } else if (source == suppressCheckBox) {
            // The suppress and please-wait settings affect no other widget, so these branches
            // store the value without a refresh.
            PropertyEditSupport.setProperty(action, "suppressConsoleWindow", null, new Boolean(suppressCheckBox.isSelected()));

        } else if (source == showPleaseWaitCheckBox) {
            PropertyEditSupport.setProperty(action,
                    "showPleaseWaitPanel", null, new Boolean(showPleaseWaitCheckBox.isSelected()));

        } else if (source == indeterminateCheckBox) {
            // Running refresh again here enables or disables the dialog label field to match the
            // new indeterminate setting.
            PropertyEditSupport.setProperty(customizedObject, "showIndeterminateDialog", null, new Boolean(indeterminateCheckBox.isSelected()));
            refresh();

        }
    }

    /**
     * Adds a PropertyChangeListener to the listener list.
     */
    public void addPropertyChangeListener( PropertyChangeListener l) {
        if (propertyChangeSupport != null)
            propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a PropertyChangeListener from the listener list.
     */
    public void removePropertyChangeListener( PropertyChangeListener l) {
        if (propertyChangeSupport != null)
            propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * Handles property change events.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
