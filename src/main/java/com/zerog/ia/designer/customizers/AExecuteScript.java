/*
 * Provides the dashboard panel for editing an ExecuteScript action: a comment, the script text,
 * and options to wait for the process, show a please-wait panel, and show an indeterminate dialog
 * with a message. The constructor creates, lays out and wires the widgets in that order, then
 * styles the content panel. actionPerformed and handleChange write edits into customizedObject
 * through CustomizerBase.setProperty. refresh reads the action back, setting texts, placeholder
 * colors and which options are enabled. Toggling the wait or indeterminate option calls refresh so
 * the dependent options follow at once.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.ExecuteScript;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.BlankPanel;
import unnamed.CheckOption;
import unnamed.ColorScheme;
import unnamed.CustomizerBase;
import unnamed.DisplayLabel;
import unnamed.TextChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.DesignerFonts;
import unnamed.InputField;
import unnamed.LayoutPanel;
import unnamed.PanelStyler;
import unnamed.DesignerTextArea;

public class AExecuteScript extends ActionDashboard
        implements
        ActionListener,
        FieldChangeListener {
    /**
     * Typed view of customizedObject, reassigned at the start of every refresh.
     */
    private ExecuteScript executeScript = null;
    private DisplayLabel scriptLabel;
    private DisplayLabel optionsLabel;
    private DisplayLabel commentLabel;
    private DesignerTextArea scriptEditor;
    private InputField commentField;
    private CheckOption waitForProcessCheck;
    private CheckOption showPleaseWaitCheck;
    private CheckOption showIndeterminateCheck;
    private InputField dialogLabelField;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Once set, the please-wait option stays hidden for the life of this panel, since refresh
     * never clears the flag.
     */
    private boolean pleaseWaitHidden = false;

    public AExecuteScript() {
        super("Execute Script");
        setFont(DesignerFonts.defaultFont);
        createComponents();
        layoutComponents();
        addListeners();
        PanelStyler.apply(this.contentPanel);
    }

    /**
     * Updates the fields from the edited action.
     */
    public void refresh() {
        // customizedObject is re-read each time, so refresh must only run once the dashboard holds
        // an ExecuteScript.
        this.executeScript = (ExecuteScript) this.customizedObject;
        String comment = this.executeScript.getComment();
        // A null or blank comment shows grey placeholder text; handleChange restores the color
        // when the user types.
        if (comment == null || comment.trim().equals("")) {
            this.commentField.setText("<No Comment Specified>");
            this.commentField.setForeground(ColorScheme.getPlaceholderColor());
        } else {
            this.commentField.setText(comment);
            this.commentField.setForeground(ColorScheme.getTextColor());
        }
        String script = this.executeScript.getScript();
        if (script == null || script.trim().equals("")) {
            this.scriptEditor.setText("<No Script Text Specified>");
            this.scriptEditor.setForeground(ColorScheme.getPlaceholderColor());
        } else {
            this.scriptEditor.setText(script);
            this.scriptEditor.setForeground(ColorScheme.getTextColor());
        }
        // The please-wait option is shown only if it has not been hidden and this panel's
        // customizer is not a TActions. Waiting forces it checked and disabled: with
        // waitForProcess true it shows checked and greyed whatever showPleaseWaitPanel holds.
        boolean waitForProcess = this.executeScript.getWaitForProcess();
        if (!this.pleaseWaitHidden && !(TaskCustomizer
                .getCustomizerFor(this) instanceof TActions)) {
            this.showPleaseWaitCheck.setEnabled(!waitForProcess);
            this.showPleaseWaitCheck
                    .setSelected(waitForProcess
                            || this.executeScript.getShowPleaseWaitPanel());
        } else {
            this.pleaseWaitHidden = true;
            this.showPleaseWaitCheck.setVisible(false);
        }
        this.waitForProcessCheck.setSelected(waitForProcess);
        // The indeterminate option only counts while waiting: with waitForProcess false it is
        // unchecked and disabled even if the action's flag is true, and the message field is
        // enabled only when both flags are true.
        this.showIndeterminateCheck.setSelected(waitForProcess
                && this.executeScript.getShowIndeterminateDialog());
        this.showIndeterminateCheck.setEnabled(waitForProcess);
        this.dialogLabelField.setEnabled(waitForProcess
                && this.executeScript.getShowIndeterminateDialog());
        // A null or blank message shows grey placeholder text.
        String dialogLabel = this.executeScript.getDialogLabel();
        if (dialogLabel == null || dialogLabel.trim().equals("")) {
            this.dialogLabelField.setText("<No Dialog Message Text>");
            this.dialogLabelField.setForeground(ColorScheme.getPlaceholderColor());
        } else {
            this.dialogLabelField.setText(dialogLabel);
            this.dialogLabelField.setForeground(ColorScheme.getTextColor());
        }
    }

    /**
     * Instantiates all the components for this panel.
     */
    private void createComponents() {
        this.scriptLabel = new DisplayLabel("Script: ");
        this.optionsLabel = new DisplayLabel("Options: ");
        this.commentLabel = new DisplayLabel("Comment: ");
        this.commentField = new InputField("");
        this.scriptEditor = new DesignerTextArea();
        this.waitForProcessCheck = new CheckOption(
                "Suspend installation until process completes");
        this.showPleaseWaitCheck = new CheckOption("Show \"Please wait...\" panel");
        this.showIndeterminateCheck = new CheckOption(
                "Show indeterminate dialog:");
        this.dialogLabelField = new InputField();
    }

    /**
     * Layout all the components for this panel.
     */
    private void layoutComponents() {
        // Indeterminate checkbox and message field share one row, added with a larger left inset
        // (50 against 30) than the wait option above it.
        LayoutPanel centerThing = new LayoutPanel();
        centerThing.addComponent(this.showIndeterminateCheck, 0, 0, 1, 1, 0, new Insets(0,
                0, 0, 0), 17, 0.0D, 0.0D);
        centerThing.addComponent(this.dialogLabelField, 1, 0, 0, 1, 2, new Insets(0, 5, 0,
                0), 17, 1.0D, 0.0D);
        int row = 0;
        this.contentPanel.addComponent(this.commentLabel, 0, row, 1, 1, 0,
                new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        this.contentPanel.addComponent(this.commentField, 1, row, 0, 1, 2,
                new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        this.contentPanel.addComponent(this.scriptLabel, 0, row, 0, 1, 2, new Insets(10, 10, 0,
                10), 17, 1.0D, 0.0D);
        row++;
        // The script editor is the only row with vertical weight, so it takes any extra height.
        this.contentPanel.addComponent(this.scriptEditor, 0, row, 0, 1, 1, new Insets(0, 10, 0, 10),
                17, 1.0D, 1.0D);
        row++;
        this.contentPanel.addComponent(this.optionsLabel, 0, row, 0, 1, 2, new Insets(10, 10, 0,
                10), 17, 1.0D, 0.0D);
        row++;
        this.contentPanel.addComponent(this.waitForProcessCheck, 0, row, 0, 1, 2, new Insets(3, 30,
                0, 10), 17, 1.0D, 0.0D);
        row++;
        this.contentPanel.addComponent(centerThing, 0, row, 0, 1, 2, new Insets(3, 50, 0, 10), 17,
                1.0D, 0.0D);
        row++;
        this.contentPanel.addComponent(this.showPleaseWaitCheck, 0, row, 0, 1, 2, new Insets(3,
                30, 0, 10), 17, 1.0D, 0.0D);
        row++;
        // Trailing filler with a bottom inset closes the grid.
        this.contentPanel.addComponent(new BlankPanel(), 0, row, 0, 0, 1, new Insets(0, 10, 10,
                10), 17, 1.0D, 0.0D);
    }

    /**
     * Registers this panel as listener on its components.
     */
    private void addListeners() {
        this.scriptEditor.addTextChangeListener(this);
        this.commentField.addTextChangeListener(this);
        this.showPleaseWaitCheck.addActionListener(this);
        this.waitForProcessCheck.addActionListener(this);
        this.showIndeterminateCheck.addActionListener(this);
        this.dialogLabelField.addTextChangeListener(this);
    }

    /**
     * Update the data model with changes in source components (checkboxes).
     */
    public void actionPerformed(ActionEvent ae) {
        Object ae_source = ae.getSource();
        // Wait and indeterminate changes call refresh because they change which other options are
        // enabled and checked; the please-wait toggle affects nothing else.
        if (ae_source == this.showPleaseWaitCheck) {
            CustomizerBase.setProperty(this.customizedObject, "showPleaseWaitPanel", null, new Boolean(
                    this.showPleaseWaitCheck.isSelected()));
        } else if (ae_source == this.waitForProcessCheck) {
            CustomizerBase.setProperty(this.customizedObject, "waitForProcess", null, new Boolean(
                    this.waitForProcessCheck.isSelected()));
            refresh();
        } else if (ae_source == this.showIndeterminateCheck) {
            CustomizerBase.setProperty(this.customizedObject, "showIndeterminateDialog", null,
                    new Boolean(this.showIndeterminateCheck.isSelected()));
            refresh();
        }
    }

    /**
     * Each edit restores normal text color over any placeholder; a script edit repaints the
     * actions panel, a comment edit refreshes the current item, and a dialog label edit only
     * updates the action.
     */
    public void handleChange(TextChangeEvent aie) {
        Object source = aie.getSource();
        if (source == this.scriptEditor) {
            CustomizerBase.setProperty(this.customizedObject, "script", null, this.scriptEditor
                    .getText());
            this.scriptEditor.setForeground(ColorScheme.getTextColor());
            getActionsPanel().repaint();
        } else if (source == this.commentField) {
            CustomizerBase.setProperty(this.customizedObject, "comment", null, this.commentField
                    .getText());
            this.commentField.setForeground(ColorScheme.getTextColor());
            refreshCurrentItem();
        } else if (source == this.dialogLabelField) {
            CustomizerBase.setProperty(this.customizedObject, "dialogLabel", null, this.dialogLabelField
                    .getText());
            this.dialogLabelField.setForeground(ColorScheme.getTextColor());
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(l);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(l);
        }
    }

    public void propertyChange(PropertyChangeEvent pe) {
    }
}
