/*
 * Provides the shared base for designer panels that edit a file-chooser install panel action. The
 * one-argument constructor creates the widgets, asks the subclass to lay them out in addTabs, then
 * registers listeners in updateTabStates, so addTabs runs before any listener is attached. refresh
 * copies the action's magic folder, title, selection and parent folder variables, prompt, default
 * file, additional text and manual-entry flag into the widgets, with grey placeholders for blank
 * values. The listener methods write each edit back with DashboardPanel.setProperty, casting
 * customizedObject themselves if no refresh has run yet.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import unnamed.GridBagPanel;
import unnamed.ZeroGColors;
import unnamed.ZeroGLayouts;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGLabel;
import unnamed.ZeroGFonts;
import unnamed.ZeroGTextField;
import unnamed.ZeroGTextArea;
import unnamed.DashboardPanel;
import unnamed.ZeroGCheckBox;
import unnamed.MagicFolderComboBox;
import unnamed.TextChangeEvent;

/**
 * Widgets and label strings are public so subclasses can place and relabel them in addTabs.
 */
public abstract class AAbstractFileChooser extends InstallPanelActionDashboard implements ActionListener, ItemListener, ZeroGFieldListener {
    public ZeroGLabel titleLabel;
    public ZeroGLabel instructionsLabel;
    public ZeroGLabel promptLabel;
    public ZeroGLabel selectedFileLabel;
    public ZeroGLabel defaultFileLabel;
    public ZeroGLabel separatorLabel;
    public ZeroGLabel parentFolderLabel;
    public ZeroGLabel noteLabel;
    public ZeroGLabel resultLabel;
    public MagicFolderComboBox magicFolderComboBox;
    public ZeroGTextField stepTitleField;
    public ZeroGTextField promptField;
    public ZeroGTextField selectionField;
    public ZeroGTextField defaultPathField;
    public ZeroGTextField parentFolderField;
    public ZeroGTextArea additionalTextField;
    public ZeroGCheckBox manualEntryCheckBox;
    public GridBagPanel resultPanel;
    /**
     * When false, refresh leaves the magic folder combo box untouched.
     */
    public boolean usesMagicFolder = true;
    public PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Cast of customizedObject, set by refresh or by the first listener callback that needs it.
     */
    public AbstractFileChooser fileChooserAction;
    /**
     * buildComponents reads these strings during the base constructor, so values assigned in a
     * subclass's field initializers come too late to change the labels.
     */
    public String titleText = "Title:";
    public String promptText = "Prompt:";
    public String defaultFileText = "Default File:";
    public String selectedFileText = "Selected File:";
    public String parentFolderText = "Parent Folder:";
    public String instructionsText = "Instructions:";

    public AAbstractFileChooser() {
        this("Panel: Custom Code");
    }
    
    public AAbstractFileChooser(String title) {
        super(title);
        this.setFont(ZeroGFonts.defaultFont);
        this.buildComponents();
        this.addTabs();
        this.updateTabStates();
        ZeroGLayouts.apply(super.contentPanel);
    }
    
    public void buildComponents() {
        this.titleLabel = new ZeroGLabel(this.titleText);
        this.promptLabel = new ZeroGLabel(this.promptText);
        this.defaultFileLabel = new ZeroGLabel(this.defaultFileText);
        this.selectedFileLabel = new ZeroGLabel(this.selectedFileText);
        this.parentFolderLabel = new ZeroGLabel(this.parentFolderText);
        this.instructionsLabel = new ZeroGLabel(this.instructionsText);
        // Shows the platform's path separator, for example "/" on UNIX, between the folder and
        // file inputs.
        this.separatorLabel = new ZeroGLabel(File.separator, 0);
        this.noteLabel = new ZeroGLabel("Note: Leave blank to hide the text box during installation");
        this.resultLabel = new ZeroGLabel("Result:");
        // The combo box is built here because updateTabStates later registers a listener on it.
        this.loadMagicFolders();
        this.stepTitleField = new ZeroGTextField();
        this.promptField = new ZeroGTextField();
        this.defaultPathField = new ZeroGTextField();
        // Characters not accepted in a file name.
        this.defaultPathField.invalidChars = "\\/:*?\"<>|";
        this.selectionField = new ZeroGTextField();
        this.parentFolderField = new ZeroGTextField();
        this.additionalTextField = new ZeroGTextArea("", 1, 20);
        // Checked means manual entry is disabled, the inverse of the action's
        // canManuallyEnterPath; refresh and actionPerformed both negate the value.
        this.manualEntryCheckBox = new ZeroGCheckBox("Disable manual user entry in the path textfield (require file browser selection)", false);
    }
    
    public abstract void addTabs();
    
    /**
     * Registers this panel as listener on each editable widget; the constructor calls it after
     * addTabs, once every widget exists.
     */
    public void updateTabStates() {
        this.magicFolderComboBox.addItemListener(this);
        this.stepTitleField.addTextChangeListener(this);
        this.promptField.addTextChangeListener(this);
        this.defaultPathField.addTextChangeListener(this);
        this.selectionField.addTextChangeListener(this);
        this.parentFolderField.addTextChangeListener(this);
        this.additionalTextField.addTextChangeListener(this);
        this.manualEntryCheckBox.addActionListener(this);
    }
    
    public void loadMagicFolders() {
        this.magicFolderComboBox = DashboardPanel.createMagicFolderChooser();
        this.magicFolderComboBox.populatePlatforms(134927);
        this.magicFolderComboBox.addFolder(MagicFolder.get(155));
        this.magicFolderComboBox.addFolder(MagicFolder.get(156));
        this.magicFolderComboBox.addFolder(MagicFolder.get(158));
        this.magicFolderComboBox.addFolder(MagicFolder.get(993));
    }
    
    /**
     * Keeps the result panel's background in step with this dashboard; the call is skipped while
     * resultPanel is null.
     */
    @Override
    public void setBackground(Color color) {
        super.setBackground(color);
        if (this.resultPanel != null) {
            this.resultPanel.setBackground(color);
        }
    }
    
    @Override
    public void refresh() {
        // super.refresh runs first, then the action is cast again from customizedObject.
        super.refresh();
        this.fileChooserAction = (AbstractFileChooser)this.customizedObject;
        if (this.usesMagicFolder) {
            this.magicFolderComboBox.select(this.fileChooserAction.getMagicFolder());
        }
        String stepTitle = this.fileChooserAction.getStepTitle();
        // A null or blank title shows a grey placeholder; the selection and parent folder
        // variables follow the same rule below.
        if (stepTitle != null && !stepTitle.trim().equals("")) {
            this.stepTitleField.setText(stepTitle);
            this.stepTitleField.setForeground(ZeroGColors.getTextColor());
        }
        else {
            this.stepTitleField.setText("<No title specified>");
            this.stepTitleField.setForeground(ZeroGColors.getPlaceholderColor());
        }
        String selection = this.fileChooserAction.getSelection();
        if (selection != null && !selection.trim().equals("")) {
            this.selectionField.setText(selection);
            this.selectionField.setForeground(ZeroGColors.getTextColor());
        }
        else {
            this.selectionField.setText("<No variable specified>");
            this.selectionField.setForeground(ZeroGColors.getPlaceholderColor());
        }
        String parentFolder = this.fileChooserAction.getParentFolder();
        if (parentFolder != null && !parentFolder.trim().equals("")) {
            this.parentFolderField.setText(parentFolder);
            this.parentFolderField.setForeground(ZeroGColors.getTextColor());
        }
        else {
            this.parentFolderField.setText("<No variable specified>");
            this.parentFolderField.setForeground(ZeroGColors.getPlaceholderColor());
        }
        // Prompt, default file and additional text are shown as stored, with no placeholder.
        this.promptField.setText(this.fileChooserAction.getPrompt());
        this.defaultPathField.setText(this.fileChooserAction.getDefaultFile());
        this.additionalTextField.setText(this.fileChooserAction.getAdditionalText());
        this.manualEntryCheckBox.setSelected(!this.fileChooserAction.getCanManuallyEnterPath());
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Component component = (Component)e.getSource();
        // Cast here as well in case an event arrives before the first refresh.
        if (this.fileChooserAction == null) {
            this.fileChooserAction = (AbstractFileChooser)this.customizedObject;
        }
        if (component == this.manualEntryCheckBox) {
            DashboardPanel.setProperty(this.fileChooserAction, "canManuallyEnterPath", null, new Boolean(!this.manualEntryCheckBox.isSelected()));
        }
    }
    
    @Override
    public void handleChange(TextChangeEvent event) {
        Component component = (Component)event.getSource();
        if (this.fileChooserAction == null) {
            this.fileChooserAction = (AbstractFileChooser)this.customizedObject;
        }
        if (component == this.stepTitleField) {
            DashboardPanel.setProperty(this.fileChooserAction, "stepTitle", null, this.stepTitleField.getText());
            // Typing restores the normal color over a placeholder color; only a title change also
            // refreshes the current item.
            this.stepTitleField.setForeground(ZeroGColors.getTextColor());
            this.refreshCurrentItem();
        }
        else if (component == this.promptField) {
            DashboardPanel.setProperty(this.fileChooserAction, "prompt", null, this.promptField.getText());
        }
        else if (component == this.defaultPathField) {
            DashboardPanel.setProperty(this.fileChooserAction, "defaultFile", null, this.defaultPathField.getText());
        }
        else if (component == this.selectionField) {
            DashboardPanel.setProperty(this.fileChooserAction, "selection", null, this.selectionField.getText());
            this.selectionField.setForeground(ZeroGColors.getTextColor());
        }
        else if (component == this.parentFolderField) {
            DashboardPanel.setProperty(this.fileChooserAction, "parentFolder", null, this.parentFolderField.getText());
            this.parentFolderField.setForeground(ZeroGColors.getTextColor());
        }
        else if (component == this.additionalTextField) {
            DashboardPanel.setProperty(this.fileChooserAction, "additionalText", null, this.additionalTextField.getText());
        }
    }
    
    @Override
    public void itemStateChanged(ItemEvent e) {
        Component component = (Component)e.getSource();
        if (this.fileChooserAction == null) {
            this.fileChooserAction = (AbstractFileChooser)this.customizedObject;
        }
        if (component == this.magicFolderComboBox) {
            // The selected folder object is stored, not its position in the list.
            DashboardPanel.setProperty(this.fileChooserAction, "magicFolder", null, this.magicFolderComboBox.getSelectedFolder());
        }
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }
    
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

}
