/*
 * Edits an XSL transform action in three sections: where the input file comes from, where the
 * stylesheet comes from, and where the output goes. Each section is a ButtonGroup whose choice is
 * stored as an integer type code on the PerformXSLT in customizedObject, alongside path fields and
 * action choosers. refresh runs refreshSource, refreshTransformation and refreshDestination to
 * copy the action into the widgets. Listeners write edits back through DashboardPanel.setProperty
 * and then re-run the matching section refresh. Transformation and output radios reach
 * applyTransformationType and applyDestinationType through anonymous listeners and the static
 * update methods; every other control goes to actionPerformed or handleChange.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.PerformXSLT;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;

import unnamed.TargetListener;
import unnamed.WindowUtil;
import unnamed.Assert;
import unnamed.Platform;
import unnamed.TargetEvent;
import unnamed.ThemeColors;
import unnamed.PushButton;
import unnamed.PanelDecorator;
import unnamed.FieldChangeListener;
import unnamed.Filler;
import unnamed.TextLabel;
import unnamed.Fonts;
import unnamed.TextInput;
import unnamed.DashboardPanel;
import unnamed.RadioButton;
import unnamed.ComboBox;
import unnamed.ActionFilter;
import unnamed.TextChangeEvent;
import unnamed.ActionChooserDialog;

public class APerformXSLT extends ActionDashboard implements ActionListener, FieldChangeListener, TargetListener
{
    private TextLabel inputLabel;
    private ButtonGroup sourceGroup;
    public RadioButton installedFileRadio;
    public RadioButton existingFileRadio;
    private TextInput sourceFileField;
    private TextInput existingFileField;
    private PushButton chooseSourceButton;
    private TextLabel transformationLabel;
    private ButtonGroup transformationGroup;
    private RadioButton installerTargetRadio;
    private RadioButton localTargetRadio;
    private RadioButton predefinedRadio;
    private TextInput installerTargetField;
    private TextInput localTargetField;
    private PushButton chooseTargetButton;
    private ComboBox presetCombo;
    private TextLabel outputLabel;
    private ButtonGroup destinationGroup;
    public RadioButton backupRadio;
    private RadioButton newFileRadio;
    private RadioButton variableRadio;
    private TextInput destinationPathField;
    private TextInput destinationVariableField;
    /**
     * Presets folder path, computed by loadPresetNames during construction and stored as
     * resourcePath whenever a preset is picked.
     */
    private String presetDirectory;
    private PropertyChangeSupport changeSupport;
    
    /**
     * Uses the default title; the other constructor lets a caller supply a different one.
     */
    public APerformXSLT() {
        this("Perform XSL Transform");
    }
    
    public APerformXSLT(final String s) {
        super(s);
        this.changeSupport = null;
        this.setFont(Fonts.defaultFont);
        // createComponents also runs loadPresetNames, so presetDirectory is set before any
        // listener is attached.
        this.createComponents();
        this.layoutComponents();
        this.attachListeners();
        PanelDecorator.apply(super.contentPanel);
    }
    
    public void createComponents() {
        this.installedFileRadio = new RadioButton("Installed file:", false);
        this.existingFileRadio = new RadioButton("Existing file:", false);
        (this.sourceGroup = new ButtonGroup()).add(this.installedFileRadio);
        this.sourceGroup.add(this.existingFileRadio);
        (this.sourceFileField = new TextInput()).setEditable(false);
        this.chooseSourceButton = new PushButton("Choose Target...");
        this.existingFileField = new TextInput();
        this.installerTargetRadio = new RadioButton("Target in installer:", false);
        this.localTargetRadio = new RadioButton("Target on local system:", false);
        this.predefinedRadio = new RadioButton("Predefined transformation: ", false);
        // Preset names are listed once, at construction; the combo is not reloaded later.
        final String[] loadPresetNames = this.loadPresetNames();
        this.presetCombo = new ComboBox(loadPresetNames);
        this.installerTargetField = new TextInput();
        this.localTargetField = new TextInput();
        this.chooseTargetButton = new PushButton("Choose Target...");
        (this.transformationGroup = new ButtonGroup()).add(this.installerTargetRadio);
        this.transformationGroup.add(this.localTargetRadio);
        this.transformationGroup.add(this.predefinedRadio);
        this.backupRadio = new RadioButton("Original file (backup will be made)", false);
        this.newFileRadio = new RadioButton("New file:", false);
        this.variableRadio = new RadioButton("InstallAnywhere variable", false);
        (this.destinationGroup = new ButtonGroup()).add(this.backupRadio);
        this.destinationGroup.add(this.newFileRadio);
        this.destinationGroup.add(this.variableRadio);
        this.destinationPathField = new TextInput();
        this.destinationVariableField = new TextInput();
        this.inputLabel = new TextLabel("Input");
        this.outputLabel = new TextLabel("Output");
        this.transformationLabel = new TextLabel("Transformation");
    }
    
    public void layoutComponents() {
        // n is the grid row; the double increment further down leaves an empty row between the
        // input and transformation sections.
        int n = 0;
        super.contentPanel.addComponent(this.inputLabel, 0, n, 0, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.installedFileRadio, 0, n, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.sourceFileField, 1, n, 1, 1, 2, new Insets(1, 5, 0, 0), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.chooseSourceButton, 2, n, 0, 1, 0, new Insets(1, 5, 0, 10), 13, 0.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.existingFileRadio, 0, n, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.existingFileField, 1, n, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        ++n;
        super.contentPanel.addComponent(this.transformationLabel, 0, n, 0, 1, 0, new Insets(2, 10, 0, 0), 17, 0.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.installerTargetRadio, 0, n, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.installerTargetField, 1, n, 1, 1, 2, new Insets(1, 5, 0, 0), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.chooseTargetButton, 2, n, 0, 1, 0, new Insets(1, 5, 0, 10), 17, 0.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.localTargetRadio, 0, n, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.localTargetField, 1, n, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.predefinedRadio, 0, n, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.presetCombo, 1, n, 0, 1, 0, new Insets(3, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.outputLabel, 0, n, 0, 1, 2, new Insets(2, 10, 0, 0), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.newFileRadio, 0, n, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.destinationPathField, 1, n, 0, 1, 2, new Insets(1, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.variableRadio, 0, n, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.destinationVariableField, 1, n, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        // The backup option is laid out below the new-file and variable rows, although it is the
        // first button added to destinationGroup.
        super.contentPanel.addComponent(this.backupRadio, 0, n, 0, 1, 2, new Insets(3, 30, 5, 10), 17, 0.0, 0.0);
        ++n;
        super.contentPanel.addComponent(new Filler(), 0, n, 0, 0, 1, new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
    }
    
    /**
     * Wires each section separately: the input section, the stylesheet section, then the output
     * section.
     */
    public void attachListeners() {
        this.attachSourceListeners();
        this.attachTargetListeners();
        this.attachOutputListeners();
    }
    
    private void attachSourceListeners() {
        this.installedFileRadio.addActionListener(this);
        this.chooseSourceButton.addActionListener(this);
        this.existingFileRadio.addActionListener(this);
        this.existingFileField.addTextChangeListener(this);
    }
    
    private void attachTargetListeners() {
        // One shared listener serves all three transformation radios and ignores which one fired,
        // because applyTransformationType reads the group's current selection.
        final ActionListener actionListener = new ActionListener() {
            private final APerformXSLT outer;
            
            {
                this.outer = APerformXSLT.this;
            }
            
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                APerformXSLT.updateTransformationType(this.outer);
            }
        };
        this.installerTargetRadio.addActionListener(actionListener);
        // The chooser button and the preset combo go to this panel's own actionPerformed instead
        // of the shared radio listener.
        this.chooseTargetButton.addActionListener(this);
        this.localTargetRadio.addActionListener(actionListener);
        this.localTargetField.addTextChangeListener(this);
        this.predefinedRadio.addActionListener(actionListener);
        this.presetCombo.addActionListener(this);
    }
    
    private void attachOutputListeners() {
        // Shared listener for the three output radios; applyDestinationType reads the selection
        // itself.
        final ActionListener actionListener = new ActionListener() {
            private final APerformXSLT outer;
            
            {
                this.outer = APerformXSLT.this;
            }
            
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                APerformXSLT.updateDestinationType(this.outer);
            }
        };
        this.newFileRadio.addActionListener(actionListener);
        this.destinationPathField.addTextChangeListener(this);
        this.variableRadio.addActionListener(actionListener);
        this.destinationVariableField.addTextChangeListener(this);
        this.backupRadio.addActionListener(actionListener);
    }
    
    /**
     * Maps the selected radio to a transformation code: installer target 0, local system 1,
     * predefined 2. For example, choosing the local radio stores 1.
     */
    private void applyTransformationType() {
        int n = 0;
        if (this.installerTargetRadio.isSelected()) {
            n = 0;
        }
        else if (this.localTargetRadio.isSelected()) {
            n = 1;
        }
        else if (this.predefinedRadio.isSelected()) {
            n = 2;
        }
        else {
            // If no radio is selected, Assert.fail is called, and if execution continues n keeps
            // its initial 0.
            Assert.fail("no radio button selected");
        }
        DashboardPanel.setProperty(super.customizedObject, "transformationFileType", null, new Integer(n));
        // Re-running refreshTransformation updates which field, button or combo is enabled for the
        // new choice.
        this.refreshTransformation();
    }
    
    /**
     * Maps the output radios to destination codes: backup 4, new file 1, variable 3. Codes 0 and 2
     * have no radio here, and refreshDestination sends them to Assert.fail.
     */
    private void applyDestinationType() {
        int n = 0;
        if (this.backupRadio.isSelected()) {
            n = 4;
        }
        else if (this.newFileRadio.isSelected()) {
            n = 1;
        }
        else if (this.variableRadio.isSelected()) {
            n = 3;
        }
        else {
            Assert.fail("no radio button selected");
        }
        DashboardPanel.setProperty(super.customizedObject, "destinationFileType", null, new Integer(n));
        this.refreshDestination();
    }
    
    @Override
    public void targetChanged(final TargetEvent targetEvent) {
        this.refresh();
    }
    
    @Override
    public void refresh() {
        // Pre-install actions cannot use files from the installer, so force the local system options.
        if (TaskCustomizer.getCustomizerFor(this) instanceof TPreActions) {
            // Both checks read the stored codes before the three refreshes, so the refreshes below
            // show the switched choice.
            Assert.check("invalid action", super.customizedObject instanceof PerformXSLT);
            final PerformXSLT performXSLT = (PerformXSLT)super.customizedObject;
            this.installedFileRadio.setEnabled(false);
            // Only a stored 0 (installer file) is rewritten, to 1 (existing file); the radio is
            // also disabled so it cannot be picked back.
            if (performXSLT.getSourceFileType() == 0) {
                DashboardPanel.setProperty(super.customizedObject, "sourceFileType", null, new Integer(1));
            }
            this.installerTargetRadio.setEnabled(false);
            if (performXSLT.getTransformationFileType() == 0) {
                DashboardPanel.setProperty(super.customizedObject, "transformationFileType", null, new Integer(1));
            }
        }
        this.refreshSource();
        this.refreshTransformation();
        this.refreshDestination();
    }
    
    /**
     * Puts the source section in step with sourceFileType: code 0 enables the read-only field and
     * chooser, code 1 enables the editable path field, and any other code triggers Assert.fail.
     */
    public void refreshSource() {
        Assert.check("invalid action", super.customizedObject instanceof PerformXSLT);
        final PerformXSLT performXSLT = (PerformXSLT)super.customizedObject;
        switch (performXSLT.getSourceFileType()) {
            case 0: {
                this.installedFileRadio.setSelected(true);
                this.sourceFileField.setEnabled(true);
                // Enabled but not editable, so in this mode the displayed target can only change
                // through the chooser.
                this.sourceFileField.setEditable(false);
                this.chooseSourceButton.setEnabled(true);
                this.existingFileRadio.setSelected(false);
                this.existingFileField.setEnabled(false);
                break;
            }
            case 1: {
                this.installedFileRadio.setSelected(false);
                this.sourceFileField.setEnabled(false);
                this.sourceFileField.setEditable(false);
                this.chooseSourceButton.setEnabled(false);
                this.existingFileRadio.setSelected(true);
                this.existingFileField.setEnabled(true);
                break;
            }
            default: {
                Assert.fail("invalid source file type");
                break;
            }
        }
        // A missing action, or one whose destination name is null or blank, shows a placeholder;
        // otherwise the field shows the action's classpath.
        final FileAction targetAction = performXSLT.getTargetAction();
        if (targetAction == null || targetAction.getDestinationName() == null || targetAction.getDestinationName().trim().equals("")) {
            this.sourceFileField.setText("<No target selected>");
            this.sourceFileField.setForeground(ThemeColors.getPlaceholderColor());
        }
        else {
            // Registers this panel so that later changes to the chosen action come back through
            // targetChanged.
            targetAction.addTargetListener(this);
            this.sourceFileField.setText(targetAction.getClasspath());
            this.sourceFileField.setForeground(ThemeColors.getTextColor());
        }
        // Null becomes "" before trimming; for example " /tmp/in.xml " is shown as "/tmp/in.xml",
        // and an all-space path shows the placeholder.
        String s = performXSLT.getSourceSystemFilePath();
        if (s == null) {
            s = "";
        }
        s = s.trim();
        this.existingFileField.setText(s.equals("") ? "<No target file specified>" : s);
        this.existingFileField.setForeground(s.equals("") ? ThemeColors.getPlaceholderColor() : ThemeColors.getTextColor());
    }
    
    /**
     * Puts the stylesheet section in step with transformationFileType: each code enables only its
     * own field, chooser or combo, and any other code triggers Assert.fail.
     */
    private void refreshTransformation() {
        Assert.check("invalid action", super.customizedObject instanceof PerformXSLT);
        final PerformXSLT performXSLT = (PerformXSLT)super.customizedObject;
        switch (performXSLT.getTransformationFileType()) {
            case 0: {
                this.installerTargetRadio.setSelected(true);
                this.installerTargetField.setEnabled(true);
                this.installerTargetField.setEditable(false);
                this.chooseTargetButton.setEnabled(true);
                this.localTargetRadio.setSelected(false);
                this.localTargetField.setEnabled(false);
                this.predefinedRadio.setSelected(false);
                this.presetCombo.setEnabled(false);
                break;
            }
            case 1: {
                this.installerTargetRadio.setSelected(false);
                this.installerTargetField.setEnabled(false);
                this.installerTargetField.setEditable(false);
                this.chooseTargetButton.setEnabled(false);
                this.localTargetRadio.setSelected(true);
                this.localTargetField.setEnabled(true);
                this.predefinedRadio.setSelected(false);
                this.presetCombo.setEnabled(false);
                break;
            }
            case 2: {
                this.installerTargetRadio.setSelected(false);
                this.installerTargetField.setEnabled(false);
                this.installerTargetField.setEditable(false);
                this.chooseTargetButton.setEnabled(false);
                this.localTargetRadio.setSelected(false);
                this.localTargetField.setEnabled(false);
                this.predefinedRadio.setSelected(true);
                this.presetCombo.setEnabled(true);
                // A stored resourceName is selected in the combo; without one, the combo keeps
                // whatever item it already shows.
                if (performXSLT.getResourceName() != null) {
                    this.presetCombo.selectItem(performXSLT.getResourceName());
                    break;
                }
                break;
            }
            default: {
                Assert.fail("invalid file type for transformation");
                break;
            }
        }
        // Both path fields are filled whichever radio is chosen, so switching radios still shows
        // the stored path; a null or blank path shows the placeholder in the placeholder color.
        final String s = "<No XSL Stylesheet specified>";
        String transformationInstalledFilePath;
        if (performXSLT.getTransformationInstalledFilePath() == null || performXSLT.getTransformationInstalledFilePath().trim().equals("")) {
            this.installerTargetField.setForeground(ThemeColors.getPlaceholderColor());
            transformationInstalledFilePath = s;
        }
        else {
            this.installerTargetField.setForeground(ThemeColors.getTextColor());
            transformationInstalledFilePath = performXSLT.getTransformationInstalledFilePath();
        }
        this.installerTargetField.setText(transformationInstalledFilePath);
        final String s2 = "<No XSL Stylesheet specified>";
        String transformationSystemFilePath;
        if (performXSLT.getTransformationSystemFilePath() == null || performXSLT.getTransformationSystemFilePath().trim().equals("")) {
            this.localTargetField.setForeground(ThemeColors.getPlaceholderColor());
            transformationSystemFilePath = s2;
        }
        else {
            this.localTargetField.setForeground(ThemeColors.getTextColor());
            transformationSystemFilePath = performXSLT.getTransformationSystemFilePath();
        }
        this.localTargetField.setText(transformationSystemFilePath);
    }
    
    /**
     * Puts the output section in step with destinationFileType using the same codes as
     * applyDestinationType: 4 backup, 1 new file, 3 variable.
     */
    private void refreshDestination() {
        Assert.check("invalid action", super.customizedObject instanceof PerformXSLT);
        final PerformXSLT performXSLT = (PerformXSLT)super.customizedObject;
        switch (performXSLT.getDestinationFileType()) {
            case 4: {
                this.backupRadio.setSelected(true);
                this.newFileRadio.setSelected(false);
                this.destinationPathField.setEnabled(false);
                this.variableRadio.setSelected(false);
                this.destinationVariableField.setEnabled(false);
                break;
            }
            case 1: {
                this.backupRadio.setSelected(false);
                this.newFileRadio.setSelected(true);
                this.destinationPathField.setEnabled(true);
                this.variableRadio.setSelected(false);
                this.destinationVariableField.setEnabled(false);
                break;
            }
            case 3: {
                this.backupRadio.setSelected(false);
                this.newFileRadio.setSelected(false);
                this.destinationPathField.setEnabled(false);
                this.variableRadio.setSelected(true);
                this.destinationVariableField.setEnabled(true);
                break;
            }
            default: {
                Assert.fail("invalid file type for output");
                break;
            }
        }
        // The variable and path fields are always filled, each with its placeholder when its
        // stored value is null or blank, whichever output radio is chosen.
        final String destinationVariable = performXSLT.getDestinationVariable();
        final boolean b = destinationVariable != null && !destinationVariable.trim().equals("");
        this.destinationVariableField.setText(b ? destinationVariable : "<No variable specified>");
        this.destinationVariableField.setForeground(b ? ThemeColors.getTextColor() : ThemeColors.getPlaceholderColor());
        final String destinationFilePath = performXSLT.getDestinationFilePath();
        final boolean b2 = destinationFilePath != null && !destinationFilePath.trim().equals("");
        this.destinationPathField.setText(b2 ? destinationFilePath : "<No path specified>");
        this.destinationPathField.setForeground(b2 ? ThemeColors.getTextColor() : ThemeColors.getPlaceholderColor());
    }
    
    /**
     * Writes each edited field to its own property and switches it to the normal text color; only
     * a source path edit also calls refreshCurrentItem.
     */
    @Override
    public void handleChange(final TextChangeEvent fieldChangeEvent) {
        final Component component = (Component)fieldChangeEvent.getSource();
        if (component == this.existingFileField) {
            DashboardPanel.setProperty(super.customizedObject, "sourceSystemFilePath", null, this.existingFileField.getText());
            this.existingFileField.setForeground(ThemeColors.getTextColor());
            this.refreshCurrentItem();
        }
        else if (component == this.localTargetField) {
            DashboardPanel.setProperty(super.customizedObject, "transformationSystemFilePath", null, this.localTargetField.getText());
            this.localTargetField.setForeground(ThemeColors.getTextColor());
        }
        else if (component == this.destinationVariableField) {
            DashboardPanel.setProperty(super.customizedObject, "destinationVariable", null, this.destinationVariableField.getText());
            this.destinationVariableField.setForeground(ThemeColors.getTextColor());
        }
        else if (component == this.destinationPathField) {
            DashboardPanel.setProperty(super.customizedObject, "destinationFilePath", null, this.destinationPathField.getText());
            this.destinationPathField.setForeground(ThemeColors.getTextColor());
        }
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final Component component = (Component)actionEvent.getSource();
        // A cancelled chooser returns null, which leaves targetAction unchanged, but the source
        // section is still refreshed.
        if (component == this.chooseSourceButton) {
            final FileAction chooseTargetAction = this.chooseTargetAction();
            if (chooseTargetAction != null) {
                DashboardPanel.setProperty(super.customizedObject, "targetAction", null, chooseTargetAction);
            }
            this.refreshSource();
            this.refreshCurrentItem();
        }
        else if (component == this.chooseTargetButton) {
            final FileAction chooseTransformationAction = this.chooseTransformationAction();
            if (chooseTransformationAction != null) {
                // The stylesheet is stored as the chosen action's classpath string, whereas the
                // source stores the action object itself.
                DashboardPanel.setProperty(super.customizedObject, "transformationInstalledFilePath", null, chooseTransformationAction.getClasspath());
            }
            this.refreshTransformation();
        }
        else if (component == this.presetCombo) {
            // Name and folder are written together; picking "a.xsl" stores resourceName "a.xsl"
            // and resourcePath set to the presets folder from loadPresetNames.
            DashboardPanel.setProperty(super.customizedObject, "resourceName", null, this.presetCombo.getSelectedItem());
            DashboardPanel.setProperty(super.customizedObject, "resourcePath", null, this.presetDirectory);
        }
        else if (component == this.installedFileRadio || component == this.existingFileRadio) {
            // The source code follows the installed radio: selected gives 0, otherwise 1.
            DashboardPanel.setProperty(super.customizedObject, "sourceFileType", null, new Integer(this.installedFileRadio.isSelected() ? 0 : 1));
            this.refreshSource();
            this.refreshCurrentItem();
        }
    }
    
    /**
     * Goes through the public getActionFilter, so an override of that method changes only the
     * input chooser.
     */
    private FileAction chooseTargetAction() {
        return this.chooseAction(this.getChooserTitle(), this.getActionFilter());
    }
    
    private FileAction chooseTransformationAction() {
        // Always uses the fixed filter from createActionFilter, whatever getActionFilter returns.
        return this.chooseAction(this.getChooserTitle(), this.createActionFilter());
    }
    
    /**
     * Shared title for the input and stylesheet choosers.
     */
    public String getChooserTitle() {
        return "Choose a File";
    }
    
    /**
     * Shows an action chooser over this panel's frame for the current installer, then reads its
     * selection after setVisible returns. It returns null when nothing was chosen; a non-null
     * choice must be a FileAction, as Assert.check requires.
     */
    private FileAction chooseAction(final String s, final ActionFilter actionFilter) {
        final ActionChooserDialog chooserDialog = new ActionChooserDialog(WindowUtil.getFrame(this), this.getInstaller(), actionFilter);
        chooserDialog.setTitle(s);
        chooserDialog.setVisible(true);
        final Object chosen = chooserDialog.getSelectedAction();
        System.err.println("PerformXSLT: chosenAction = " + chosen);
        FileAction fileAction = null;
        if (chosen != null) {
            Assert.check("invalid action was selected", chosen instanceof FileAction);
            fileAction = (FileAction)chosen;
        }
        return fileAction;
    }
    
    /**
     * Public hook used only by chooseTargetAction; by default it builds the same filter as the
     * stylesheet chooser.
     */
    public ActionFilter getActionFilter() {
        return this.createActionFilter();
    }
    
    private ActionFilter createActionFilter() {
        return new ActionFilter() {
            private final APerformXSLT outer;
            
            {
                this.outer = APerformXSLT.this;
            }
            
            // Accepts any FileAction except six kinds: ExecFile, CreateShortcut, MakeExecutable,
            // InstallDirCont, ExpandFile and InstallNTService.
            public boolean accept(final Object o) {
                return o instanceof FileAction && !(o instanceof ExecFile) && !(o instanceof CreateShortcut) && !(o instanceof MakeExecutable) && !(o instanceof InstallDirCont) && !(o instanceof ExpandFile) && !(o instanceof InstallNTService);
            }
        };
    }
    
    /**
     * Builds the presets path from the home directory; for example a home of /opt/app with "/" as
     * separator gives /opt/app/extras/presets. File.list returns null when the path is not a
     * readable directory, and that case or an empty folder yields a single placeholder entry.
     */
    private String[] loadPresetNames() {
        this.presetDirectory = new StringBuffer(Platform.getHomeDirectory().getPath()).append(Platform.fileSeparator).append("extras").append(Platform.fileSeparator).append("presets").toString();
        String[] array = new File(this.presetDirectory).list();
        if (array == null || array.length == 0) {
            array = new String[] { "<No presets found>" };
        }
        return array;
    }
    
    /**
     * Static bridge that lets the anonymous transformation listener reach the private
     * applyTransformationType.
     */
    public static void updateTransformationType(final APerformXSLT aPerformXSLT) {
        aPerformXSLT.applyTransformationType();
    }
    
    /**
     * Static bridge that lets the anonymous output listener reach the private
     * applyDestinationType.
     */
    public static void updateDestinationType(final APerformXSLT aPerformXSLT) {
        aPerformXSLT.applyDestinationType();
    }
}
