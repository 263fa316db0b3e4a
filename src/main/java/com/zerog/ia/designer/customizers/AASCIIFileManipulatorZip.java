/*
 * Edits, in a designer dashboard, the settings of an action that changes a text file stored inside
 * an archive. The constructor creates the widgets, places them on the inherited content panel,
 * then wires listeners, in that order, since wiring needs the widgets to exist. refresh copies the
 * action's target type, paths, text options, line endings and flags into the widgets. The event
 * handlers go the other way, writing each change back through DashboardPanel.setProperty by
 * property name. The chosen installed archive is kept in targetAction, and this panel listens to
 * it so a change to that target triggers refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.ASCIIFileManipulatorZip;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallZipfile;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.ButtonGroup;

import unnamed.TargetListener;
import unnamed.GuiUtil;
import unnamed.TargetEvent;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGColors;
import unnamed.ZeroGButton;
import unnamed.ZeroGLayouts;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGFonts;
import unnamed.ZeroGTextField;
import unnamed.BaseDialog;
import unnamed.ZeroGTextArea;
import unnamed.DashboardPanel;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGCheckBox;
import unnamed.ObjectFilter;
import unnamed.ListEditPanel;
import unnamed.TextChangeEvent;
import unnamed.ActionChooserDialog;

/**
 * One object fills three listener roles: ActionListener for buttons, radios and check boxes,
 * ZeroGFieldListener for text edits, and TargetListener for the selected install target; because
 * every widget reports to this same object, the handlers dispatch by comparing the event source
 * with each field.
 */
public class AASCIIFileManipulatorZip extends ActionDashboard implements ActionListener, ZeroGFieldListener, TargetListener {
    private ZeroGCheckBox substituteVariablesCheckBox;
    private ZeroGCheckBox backupCheckBox;
    private ZeroGCheckBox searchAndReplaceCheckBox;
    private ZeroGTextArea additionalTextField;
    private ZeroGTextField installFilePathField;
    private ZeroGTextField systemFilePathField;
    private ZeroGTextField entryPathField;
    private ZeroGLabel lineEndingsLabel;
    private ZeroGLabel additionalTextLabel;
    private ZeroGLabel searchReplaceLabel;
    private ZeroGLabel archivePathLabel;
    private ZeroGButton chooseTargetButton;
    private ZeroGButton configureButton;
    private ZeroGRadioButton installedArchiveRadio;
    private ZeroGRadioButton existingArchiveRadio;
    private ZeroGRadioButton prependRadio;
    private ZeroGRadioButton appendRadio;
    private ZeroGRadioButton noneRadio;
    private ZeroGRadioButton userPlatformRadio;
    private ZeroGRadioButton macOsRadio;
    private ZeroGRadioButton unixRadio;
    private ZeroGRadioButton dosWindowsRadio;
    private ButtonGroup archiveTargetGroup;
    private ButtonGroup textOptionsGroup;
    private ButtonGroup lineEndingsGroup;
    /**
     * Created anew by each configureSearchAndReplace call and read by that dialog's OK listener to
     * collect the edited rows.
     */
    private ListEditPanel searchAndReplacePanel = null;
    private BaseDialog searchAndReplaceDialog = null;
    /**
     * Install target this panel is registered with; refresh unregisters from the previous one
     * before it may register with a new one, so the panel listens to at most one target at a time.
     */
    public FileAction targetAction = null;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Cast of customizedObject, reassigned on every refresh; configureSearchAndReplace and the
     * dialog listeners read it, so refresh must have run before the Configure button is used.
     */
    private ASCIIFileManipulatorZip customizedAction;
    /**
     * Filled lazily by configureSearchAndReplace through loadClass and reused by later dialogs.
     */
    public static Class searchAndReplaceDataClass;

    public AASCIIFileManipulatorZip() {
        super("Modify Text File - In Archive");
        this.setFont(ZeroGFonts.defaultFont);
        this.initComponents();
        this.layoutComponents();
        this.addListeners();
        ZeroGLayouts.apply(this.contentPanel);
    }

    /**
     * Each ButtonGroup makes its radios mutually exclusive; every radio starts unselected, so
     * refresh alone decides which one shows as chosen.
     */
    private void initComponents() {
        this.installedArchiveRadio = new ZeroGRadioButton("Installed archive:", false);
        this.existingArchiveRadio = new ZeroGRadioButton("Existing archive:", false);
        this.archiveTargetGroup = new ButtonGroup();
        this.archiveTargetGroup.add(this.installedArchiveRadio);
        this.archiveTargetGroup.add(this.existingArchiveRadio);
        this.installFilePathField = new ZeroGTextField();
        // Read-only because the installed archive is set only through the Choose Target button.
        this.installFilePathField.setEditable(false);
        this.chooseTargetButton = new ZeroGButton("Choose Target...");
        this.systemFilePathField = new ZeroGTextField();
        this.lineEndingsLabel = new ZeroGLabel("Change Line Endings To:");
        this.userPlatformRadio = new ZeroGRadioButton("User's Platform", false);
        this.macOsRadio = new ZeroGRadioButton("Mac OS", false);
        this.unixRadio = new ZeroGRadioButton("UNIX", false);
        this.dosWindowsRadio = new ZeroGRadioButton("DOS/Windows", false);
        this.lineEndingsGroup = new ButtonGroup();
        this.lineEndingsGroup.add(this.userPlatformRadio);
        this.lineEndingsGroup.add(this.macOsRadio);
        this.lineEndingsGroup.add(this.unixRadio);
        this.lineEndingsGroup.add(this.dosWindowsRadio);
        this.additionalTextLabel = new ZeroGLabel("Additional Text: ");
        this.prependRadio = new ZeroGRadioButton("Prepend", false);
        this.appendRadio = new ZeroGRadioButton("Append", false);
        this.noneRadio = new ZeroGRadioButton("None", false);
        this.textOptionsGroup = new ButtonGroup();
        this.textOptionsGroup.add(this.prependRadio);
        this.textOptionsGroup.add(this.appendRadio);
        this.textOptionsGroup.add(this.noneRadio);
        this.additionalTextField = new ZeroGTextArea("");
        this.searchAndReplaceCheckBox = new ZeroGCheckBox();
        // Serves as an indicator: refresh checks it when the action holds any search-and-replace
        // rows, while the rows themselves are edited through the Configure button.
        this.searchAndReplaceCheckBox.setEnabled(false);
        this.searchReplaceLabel = new ZeroGLabel("Search and replace strings:");
        this.configureButton = new ZeroGButton("Configure...");
        this.substituteVariablesCheckBox = new ZeroGCheckBox("Substitute InstallAnywhere variables in file");
        this.backupCheckBox = new ZeroGCheckBox("Create backup");
        this.archivePathLabel = new ZeroGLabel("Archive Path: ");
        this.entryPathField = new ZeroGTextField();
    }

    private void layoutComponents() {
        ZeroGPanel optionsPanel = new ZeroGPanel();
        // Two rows of four cells; six radios go here, and the UNIX radio is placed on its own in
        // the content panel next to this grid.
        optionsPanel.setLayout(new GridLayout(2, 4, 0, 0));
        optionsPanel.add(this.userPlatformRadio);
        optionsPanel.add(this.dosWindowsRadio);
        optionsPanel.add(this.macOsRadio);
        optionsPanel.add(this.prependRadio);
        optionsPanel.add(this.appendRadio);
        optionsPanel.add(this.noneRadio);
        ZeroGGridBagPanel searchReplaceRow = new ZeroGGridBagPanel();
        searchReplaceRow.addComponent(this.searchAndReplaceCheckBox, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        searchReplaceRow.addComponent(this.searchReplaceLabel, 1, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        searchReplaceRow.addComponent(this.configureButton, 2, 0, 0, 0, 0, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        ZeroGGridBagPanel bottomRow = new ZeroGGridBagPanel();
        bottomRow.addComponent(this.substituteVariablesCheckBox, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        bottomRow.addComponent(searchReplaceRow, 1, 0, 0, 0, 0, new Insets(0, 10, 0, 0), 13, 1.0, 0.0);
        // n is the current grid row; the rows run installed archive, existing archive, archive
        // entry path, line endings, additional text label, text area, then the bottom row of check
        // boxes and the search-and-replace controls.
        int n = 0;
        this.contentPanel.addComponent(this.installedArchiveRadio, 0, n, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.installFilePathField, 1, n, 4, 1, 2, new Insets(10, 5, 0, 0), 17, 1.0, 0.0);
        this.contentPanel.addComponent(this.chooseTargetButton, 5, n, 0, 1, 0, new Insets(10, 5, 0, 10), 13, 0.0, 0.0);
        ++n;
        this.contentPanel.addComponent(this.existingArchiveRadio, 0, n, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.systemFilePathField, 1, n, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        this.contentPanel.addComponent(this.archivePathLabel, 0, n, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.entryPathField, 1, n, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        this.contentPanel.addComponent(this.lineEndingsLabel, 0, n, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(optionsPanel, 1, n, 3, 2, 0, new Insets(10, 5, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.unixRadio, 4, n, 0, 1, 0, new Insets(10, 0, 0, 10), 17, 0.0, 0.0);
        ++n;
        this.contentPanel.addComponent(this.additionalTextLabel, 0, n, 2, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        ++n;
        this.contentPanel.addComponent(this.additionalTextField, 0, n, 0, 1, 1, new Insets(0, 10, 0, 10), 10, 1.0, 1.0);
        ++n;
        this.contentPanel.addComponent(bottomRow, 0, n, 0, 0, 2, new Insets(10, 10, 10, 10), 17, 1.0, 0.0);
    }

    private void addListeners() {
        this.installedArchiveRadio.addActionListener(this);
        this.existingArchiveRadio.addActionListener(this);
        this.installFilePathField.addTextChangeListener(this);
        this.chooseTargetButton.addActionListener(this);
        this.systemFilePathField.addTextChangeListener(this);
        // Losing focus re-runs refresh, so an emptied path field gets its grey placeholder back;
        // handleChange only restores the normal text color and never sets a placeholder.
        this.systemFilePathField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent focusEvent) {
                AASCIIFileManipulatorZip.this.refresh();
            }
        });
        this.userPlatformRadio.addActionListener(this);
        this.macOsRadio.addActionListener(this);
        this.unixRadio.addActionListener(this);
        this.dosWindowsRadio.addActionListener(this);
        this.prependRadio.addActionListener(this);
        this.appendRadio.addActionListener(this);
        this.noneRadio.addActionListener(this);
        this.additionalTextField.addTextChangeListener(this);
        this.configureButton.addActionListener(this);
        this.substituteVariablesCheckBox.addActionListener(this);
        this.backupCheckBox.addActionListener(this);
        this.entryPathField.addTextChangeListener(this);
    }

    /**
     * Called by the registered targetAction when that target changes, so the shown classpath stays
     * current.
     */
    public void targetChanged(TargetEvent targetEvent) {
        this.refresh();
    }

    public void refresh() {
        this.customizedAction = (ASCIIFileManipulatorZip)this.customizedObject;
        // Pre-install actions cannot work on an installed archive, only on an existing one.
        if (TaskCustomizer.getCustomizerFor(this) instanceof TPreActions) {
            // A stored installed-archive target (0) is switched to existing (1) before the radios
            // are read below, so the rest of refresh sees the corrected value.
            if (this.customizedAction.getFileTargetType() == 0) {
                DashboardPanel.setProperty(this.customizedObject, "fileTargetType", null, new Integer(1));
            }
            this.installedArchiveRadio.setEnabled(false);
            this.chooseTargetButton.setEnabled(false);
        }
        // 0 means installed archive and 1 means existing archive, the same codes actionPerformed
        // writes; any other value leaves both radios unselected and both target inputs disabled.
        final boolean installedTarget = this.customizedAction.getFileTargetType() == 0;
        final boolean existingTarget = this.customizedAction.getFileTargetType() == 1;
        this.installedArchiveRadio.setSelected(installedTarget);
        this.existingArchiveRadio.setSelected(existingTarget);
        // Stored codes: 0 append, 1 prepend, 2 none; only None disables the additional text area.
        final int textOptions = this.customizedAction.getTextOptions();
        if (this.textOptionsGroup != null) {
            switch (textOptions) {
                case 0: {
                    this.appendRadio.setSelected(true);
                    this.setAdditionalTextEnabled(true);
                    break;
                }
                case 1: {
                    this.prependRadio.setSelected(true);
                    this.setAdditionalTextEnabled(true);
                    break;
                }
                case 2: {
                    this.noneRadio.setSelected(true);
                    this.setAdditionalTextEnabled(false);
                    break;
                }
                default: {
                    // An unknown code leaves the radio selection and the text area state as they
                    // were.
                    System.err.println("AASCIIFileManipulatorZip (ERROR): unrecognized text options directive");
                    break;
                }
            }
        }
        else {
            if (textOptions != 1) {
                DashboardPanel.setProperty(this.customizedObject, "textOptions", null, new Integer(1));
            }
            this.prependRadio.setSelected(true);
            this.setAdditionalTextEnabled(true);
        }
        if (this.lineEndingsGroup != null) {
            // Codes: 0 Mac OS, 1 UNIX, 2 DOS/Windows, 3 user's platform, matching what
            // actionPerformed writes for each radio.
            switch (this.customizedAction.getLineEndings()) {
                case 0: {
                    this.macOsRadio.setSelected(true);
                    break;
                }
                case 1: {
                    this.unixRadio.setSelected(true);
                    break;
                }
                case 2: {
                    this.dosWindowsRadio.setSelected(true);
                    break;
                }
                case 3: {
                    this.userPlatformRadio.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("AASCIIFileManipulatorZip (ERROR): unrecognized line ending directive");
                    break;
                }
            }
        }
        this.additionalTextField.setText(this.customizedAction.getAdditionalText());
        this.installFilePathField.setEnabled(installedTarget);
        this.chooseTargetButton.setEnabled(installedTarget);
        this.systemFilePathField.setEnabled(existingTarget);
        this.substituteVariablesCheckBox.setSelected(this.customizedAction.getSubstituteIAVariables());
        this.backupCheckBox.setSelected(this.customizedAction.getBackup());
        // Checked when at least one search-and-replace row exists, cleared when the vector is
        // empty.
        this.searchAndReplaceCheckBox.setSelected(this.customizedAction.getSearchAndReplaceVector().size() > 0);
        final FileAction targetAction = this.customizedAction.getTargetAction();
        // Unregister from the old target first, so a target that has been replaced no longer
        // triggers refresh on this panel.
        if (this.targetAction != null) {
            this.targetAction.removeTargetListener(this);
            this.targetAction = null;
        }
        this.installFilePathField.setEditable(false);
        // A target counts as chosen only when its destination name is non-blank; otherwise the
        // placeholder is shown and no listener is registered.
        if (targetAction != null && targetAction.getDestinationName() != null && !targetAction.getDestinationName().trim().equals("")) {
            this.targetAction = targetAction;
            this.targetAction.addTargetListener(this);
            // The field shows the target's classpath, while the blank test above uses its
            // destination name.
            this.installFilePathField.setText(targetAction.getClasspath());
            this.installFilePathField.setForeground(ZeroGColors.getTextColor());
        }
        else {
            this.installFilePathField.setText("<No target selected>");
            this.installFilePathField.setForeground(ZeroGColors.getPlaceholderColor());
        }
        final String systemFilePath = this.customizedAction.getSystemFilePath();
        // A null or whitespace-only path becomes empty and shows the placeholder; a set path is
        // shown trimmed, so "  a.zip " displays as "a.zip".
        final String s = (systemFilePath == null) ? "" : systemFilePath.trim();
        this.systemFilePathField.setText(s.equals("") ? "<No target file specified>" : s);
        this.systemFilePathField.setForeground(s.equals("") ? ZeroGColors.getPlaceholderColor() : ZeroGColors.getTextColor());
        final String entryPath = this.customizedAction.getEntryPath();
        // Unlike the system path, the entry path is not trimmed, so a value of only spaces is
        // shown as it is rather than as the placeholder.
        this.entryPathField.setText(entryPath.equals("") ? "<No path specified>" : entryPath);
        this.entryPathField.setForeground(entryPath.equals("") ? ZeroGColors.getPlaceholderColor() : ZeroGColors.getTextColor());
    }

    /**
     * Writes the edited field straight into the matching action property on every text change; the
     * placeholder text is handled only by refresh.
     */
    public void handleChange(final TextChangeEvent event) {
        final Component component = (Component)event.getSource();
        if (component == this.installFilePathField) {
            DashboardPanel.setProperty(this.customizedObject, "installFilePath", null, this.installFilePathField.getText());
            this.refreshCurrentItem();
        }
        else if (component == this.systemFilePathField) {
            DashboardPanel.setProperty(this.customizedObject, "systemFilePath", null, this.systemFilePathField.getText());
            // The color is reset because the field may still carry the grey placeholder color that
            // refresh set.
            this.systemFilePathField.setForeground(ZeroGColors.getTextColor());
            this.refreshCurrentItem();
        }
        else if (component == this.entryPathField) {
            DashboardPanel.setProperty(this.customizedObject, "entryPath", null, this.entryPathField.getText());
            this.entryPathField.setForeground(ZeroGColors.getTextColor());
            // Entry path edits repaint the actions panel instead of refreshing the current item.
            this.getActionsPanel().repaint();
        }
        else if (component == this.additionalTextField) {
            DashboardPanel.setProperty(this.customizedObject, "additionalText", null, this.additionalTextField.getText());
        }
    }

    /**
     * Dispatches on the event source; each radio maps to a fixed code that refresh decodes the
     * same way.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        final Component component = (Component)actionEvent.getSource();
        if (component == this.installedArchiveRadio || component == this.existingArchiveRadio) {
            int n;
            // Whichever radio fired, the stored code follows the selection state: 0 when the
            // installed radio is selected, otherwise 1.
            if (this.installedArchiveRadio.isSelected()) {
                n = 0;
            }
            else {
                n = 1;
            }
            DashboardPanel.setProperty(this.customizedObject, "fileTargetType", null, new Integer(n));
            this.refreshCurrentItem();
            // refresh then enables the path field and button that belong to the new target type
            // and disables the others.
            this.refresh();
        }
        else if (component == this.chooseTargetButton) {
            this.chooseTarget();
        }
        else if (component == this.userPlatformRadio) {
            DashboardPanel.setProperty(this.customizedObject, "lineEndings", null, new Integer(3));
        }
        else if (component == this.macOsRadio) {
            DashboardPanel.setProperty(this.customizedObject, "lineEndings", null, new Integer(0));
        }
        else if (component == this.unixRadio) {
            DashboardPanel.setProperty(this.customizedObject, "lineEndings", null, new Integer(1));
        }
        else if (component == this.dosWindowsRadio) {
            DashboardPanel.setProperty(this.customizedObject, "lineEndings", null, new Integer(2));
        }
        else if (component == this.prependRadio) {
            this.setAdditionalTextEnabled(true);
            DashboardPanel.setProperty(this.customizedObject, "textOptions", null, new Integer(1));
        }
        else if (component == this.appendRadio) {
            this.setAdditionalTextEnabled(true);
            DashboardPanel.setProperty(this.customizedObject, "textOptions", null, new Integer(0));
        }
        else if (component == this.noneRadio) {
            this.setAdditionalTextEnabled(false);
            DashboardPanel.setProperty(this.customizedObject, "textOptions", null, new Integer(2));
        }
        else if (component == this.configureButton) {
            // refresh follows the dialog call to re-read the action's rows into the indicator
            // check box.
            this.configureSearchAndReplace();
            this.refresh();
        }
        else if (component == this.substituteVariablesCheckBox) {
            DashboardPanel.setProperty(this.customizedObject, "substituteIAVariables", null, new Boolean(this.substituteVariablesCheckBox.isSelected()));
        }
        else if (component == this.backupCheckBox) {
            DashboardPanel.setProperty(this.customizedObject, "backup", null, new Boolean(this.backupCheckBox.isSelected()));
        }
    }

    /**
     * The chooser lists directories, ghost directories and zip-file installs, but a pick that is
     * an InstallDirectory is not stored; such a pick, or a cancel (null), leaves the target
     * unchanged. After a valid pick, refresh registers this panel as a listener on the new target.
     */
    private void chooseTarget() {
        final ObjectFilter filter = new ObjectFilter() {
            public boolean accept(final Object o) {
                return o instanceof InstallDirectory || o instanceof GhostDirectory || o instanceof InstallZipfile;
            }
        };
        final ActionChooserDialog chooser = new ActionChooserDialog(GuiUtil.getFrame(this), this.getInstaller(), filter);
        chooser.setTitle("Choose an Archive File");
        chooser.setVisible(true);
        // The choice is read as soon as setVisible(true) returns.
        final FileAction fileAction = (FileAction)chooser.getSelectedAction();
        if (fileAction != null && !(fileAction instanceof InstallDirectory)) {
            DashboardPanel.setProperty(this.customizedObject, "targetAction", null, fileAction);
            this.refresh();
            this.refreshCurrentItem();
        }
    }

    /**
     * Builds a fresh list editor over the action's current rows and shows it in a dialog; OK
     * writes the edited rows back to the action, and Cancel only hides the dialog.
     */
    private void configureSearchAndReplace() {
        // The row class is loaded by name once and cached in the static field for later dialogs.
        this.searchAndReplacePanel = new ListEditPanel((AASCIIFileManipulatorZip.searchAndReplaceDataClass == null) ? (AASCIIFileManipulatorZip.searchAndReplaceDataClass = loadClass("com.zerog.ia.installer.util.SearchAndReplacePropertyData")) : AASCIIFileManipulatorZip.searchAndReplaceDataClass);
        this.searchAndReplacePanel.setData(this.customizedAction.getSearchAndReplaceVector());
        final ActionListener actionListener = new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                AASCIIFileManipulatorZip.this.searchAndReplaceDialog.setVisible(false);
                // A null result from syncRecords is stored as an empty Vector, so this listener
                // never sets the action's rows to null.
                if (AASCIIFileManipulatorZip.this.searchAndReplacePanel.syncRecords() != null) {
                    DashboardPanel.setProperty(AASCIIFileManipulatorZip.this.customizedAction, "searchAndReplaceVector", null, AASCIIFileManipulatorZip.this.searchAndReplacePanel.syncRecords());
                }
                else {
                    DashboardPanel.setProperty(AASCIIFileManipulatorZip.this.customizedAction, "searchAndReplaceVector", null, new Vector());
                }
            }
        };
        // Cancel discards edits, since the action's rows are replaced only by the OK listener.
        final ActionListener actionListener2 = new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                AASCIIFileManipulatorZip.this.searchAndReplaceDialog.setVisible(false);
            }
        };
        (this.searchAndReplaceDialog = ListEditPanel.showDialog(this, "Configure Search and Replace Strings", this.searchAndReplacePanel, actionListener, actionListener2)).setVisible(true);
    }

    /**
     * Enabled state, editability and text color all follow the flag, so choosing None greys the
     * text out and blocks typing.
     */
    private void setAdditionalTextEnabled(final boolean b) {
        if (b) {
            this.additionalTextField.setEnabled(true);
            this.additionalTextField.setEditable(true);
            this.additionalTextField.setForeground(ZeroGColors.getTextColor());
        }
        else {
            this.additionalTextField.setEnabled(false);
            this.additionalTextField.setEditable(false);
            this.additionalTextField.setForeground(ZeroGColors.getInactiveTextColor());
        }
    }

    public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        // Listeners are forwarded only when a support object exists; otherwise the call does
        // nothing.
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }

    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }

    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers need no
     * checked-exception handling.
     */
    public static Class loadClass(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
