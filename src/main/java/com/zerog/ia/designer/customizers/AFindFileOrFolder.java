/*
 * Builds and drives a designer dashboard that edits a FindFileOrFolder installer action, which
 * searches for files or folders from a chosen start location. The constructor creates the
 * controls, lays them out in rows on contentPanel, then registers the dashboard as listener on
 * them. refresh copies every property of the action into the controls. The three listener
 * callbacks write each edited control back to the action by property name through
 * ZeroGDashboard.setProperty. Some edits call refresh again, because they change which controls
 * apply or how the pattern field is coloured.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.FindFileOrFolder;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGColors;
import unnamed.ZeroGPanel;
import unnamed.PanelStyler;
import unnamed.TextChangeListener;
import unnamed.ZeroGFiller;
import unnamed.ZeroGLabel;
import unnamed.ZeroGFonts;
import unnamed.ZeroGTextField;
import unnamed.ZeroGDashboard;
import unnamed.DesignerColors;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGCheckBox;
import unnamed.MagicFolderComboBox;
import unnamed.TextChangeEvent;
import unnamed.RegexPattern;
import unnamed.RegexSyntaxException;

/**
 * A single instance listens to all of its own controls; each callback compares the event source
 * against the fields and picks the property name to write, so a new control needs a listener call
 * in updateTabStates and a matching branch in one callback.
 */
public class AFindFileOrFolder extends InstallPanelActionDashboard implements ActionListener, ItemListener, TextChangeListener {
    private ZeroGLabel searchParamsLabel;
    private ZeroGLabel fileFolderLabel;
    private ZeroGLabel additionalPathLabel;
    private ZeroGLabel startLocationLabel;
    private ZeroGLabel typeLabel;
    private ZeroGLabel userPromptLabel;
    private ZeroGLabel matchLabel;

    private ZeroGLabel onAnyResultLabel;
    private ZeroGLabel onNoResultsLabel;
    private ZeroGLabel resultsVariableLabel;
    private ZeroGLabel returnTypeLabel2;

    private ZeroGTextField pathTailField;
    private ZeroGTextField filenamePatternField;
    private ZeroGTextField askPromptField;
    private ZeroGComboBox matchTypeCombo;

    private ZeroGTextField variableNameField;
    private ZeroGCheckBox subfoldersCheckBox;
    private ZeroGCheckBox networkDrivesCheckBox;
    private ZeroGCheckBox allowOverrideCheckBox;
    private ZeroGComboBox returnTypeCombo;
    private ZeroGComboBox findTypeCombo;
    private ZeroGComboBox multiResultCombo;
    private ZeroGComboBox zeroResultCombo;

    private MagicFolderComboBox magicFolderChooser;

    /**
     * Static, so it is shared by every instance of this dashboard: the "Special" header and its
     * three folders are added by the first refresh after the class loads, and later refresh calls
     * on any instance skip that step.
     */
    private static transient boolean specialFoldersAdded = false;
    private ZeroGPanel plainPanel;
    private ZeroGPanel backgroundPanel;


    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Cached cast of customizedObject; refresh reassigns it, and each event handler re-reads
     * customizedObject when it is still null, so a change made before the first refresh still
     * reaches an action.
     */
    private FindFileOrFolder findFileAction;

    /**
     * Dashboard for configuring a search of the user's file system for a file/folder that matches certain parameters.
     */
    public AFindFileOrFolder() {
        // Order matters: buildComponents must create the controls before addTabs places them, and
        // updateTabStates attaches listeners only after both, so PanelStyler then sees the
        // complete content panel.
        super("Panel: Find File/Folder");
        this.setFont(ZeroGFonts.defaultFont);
        buildComponents();
        addTabs();
        updateTabStates();
        PanelStyler.apply(contentPanel);
    }

    /**
     * Constructs the components of the FindFileOrFolder dashboard
     */
    private void buildComponents() {
        searchParamsLabel = new ZeroGLabel("Search Parameters:");
        fileFolderLabel = new ZeroGLabel("File/Folder:");
        startLocationLabel = new ZeroGLabel("Start Location:");
        additionalPathLabel = new ZeroGLabel("Additional Path:");
        typeLabel = new ZeroGLabel("Type:");
        matchLabel = new ZeroGLabel("Match:");
        onAnyResultLabel = new ZeroGLabel("On Any Result:");
        onNoResultsLabel = new ZeroGLabel("On No Results:");
        resultsVariableLabel = new ZeroGLabel("Results Variable:");
        returnTypeLabel2 = new ZeroGLabel("Return Type:");
        // Runs inside buildComponents so the chooser already exists when addTabs adds it to the
        // start-location row.
        initMagicFolderChooser();

        // The position of each item is the value stored: index 0 "Files" and index 1 "Folders" go
        // straight into the findType property and come back through setSelectedIndex in refresh,
        // so reordering items changes what saved actions mean.
        findTypeCombo = new ZeroGComboBox();
        findTypeCombo.addItem("Files");
        findTypeCombo.addItem("Folders");

        // Same index mapping as findTypeCombo: 0 is full path and 1 is parent folder, written and
        // read as the returnType integer.
        returnTypeCombo = new ZeroGComboBox();
        returnTypeCombo.addItem("Full path");
        returnTypeCombo.addItem("Parent folder");

        // Index 0, "Ask user to pick", is the only multi-result choice that keeps the user prompt
        // enabled in refresh.
        multiResultCombo = new ZeroGComboBox();
        multiResultCombo.addItem("Ask user to pick");
        multiResultCombo.addItem("Return first match");
        multiResultCombo.addItem("Return all matches");

        // These two labels are also compared as strings in refresh and itemStateChanged, so the
        // three spellings must stay identical.
        matchTypeCombo = new ZeroGComboBox();
        matchTypeCombo.addItem("Regular expression");
        matchTypeCombo.addItem("Pattern");

        // Index 0, "Ask user to find", is the only zero-result choice that keeps the user prompt
        // enabled in refresh.
        zeroResultCombo = new ZeroGComboBox();
        zeroResultCombo.addItem("Ask user to find");
        zeroResultCombo.addItem("Return empty list");
        
        filenamePatternField = new ZeroGTextField();

        pathTailField = new ZeroGTextField();
        // Path separators, the colon and the Windows-reserved filename characters are listed here,
        // because the separator between folder and tail is shown as a fixed label.
        pathTailField.invalidChars = "\\/:*?\"<>|";

        askPromptField = new ZeroGTextField();
        userPromptLabel = new ZeroGLabel("User Prompt:");
        variableNameField = new ZeroGTextField();

        subfoldersCheckBox = new ZeroGCheckBox("Search in subfolders");
        networkDrivesCheckBox = new ZeroGCheckBox("Search network drives");
        allowOverrideCheckBox = new ZeroGCheckBox("Allow user to pre-empt searching and choose file/folder manually");

        plainPanel = new ZeroGPanel();
        backgroundPanel = new ZeroGPanel();
        backgroundPanel.setBackground(DesignerColors.BACKGROUND);
    }

    /**
     * Lays out the sections of the FindFileOrFolder dashboard
     */
    private void addTabs() {
        ZeroGLabel paramsHeader = new ZeroGLabel("Search Parameters:");
        // Shows the platform separator between the start folder and the additional path, for
        // example "\" on Windows and "/" on Unix-like systems.
        ZeroGLabel pathSep = new ZeroGLabel(File.separator);
        ZeroGLabel searchOptionsHeader = new ZeroGLabel("Options:");
        ZeroGLabel searchForLabel = new ZeroGLabel("Search For:");
        ZeroGLabel matchingTheLabel = new ZeroGLabel("matching the");
        ZeroGLabel colonLabel1 = new ZeroGLabel(":");
        ZeroGLabel handlingResultsLabel = new ZeroGLabel("Handling Search Results:");
        ZeroGLabel setUserPromptLabel = new ZeroGLabel("(set user prompt below)");
        ZeroGLabel userInteractionLabel = new ZeroGLabel("User Interaction:");


        // Start location: folder chooser, separator and additional path
        ZeroGGridBagPanel searchPanel = new ZeroGGridBagPanel();
        searchPanel.addComponent(magicFolderChooser, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0, 0);
        searchPanel.addComponent(pathSep, 1, 0, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0, 0);
        searchPanel.addComponent(pathTailField, 2, 0, 0, 1, 2, new Insets(0, 3, 0, 0), 17, 1, 0);

        // Options Panel
        ZeroGGridBagPanel searchOptionsPanel = new ZeroGGridBagPanel();
        searchOptionsPanel.addComponent(subfoldersCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0, 0);
        searchOptionsPanel.addComponent(networkDrivesCheckBox, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1, 0);

        // Type panel
        ZeroGGridBagPanel typesPanel = new ZeroGGridBagPanel();
        typesPanel.addComponent(findTypeCombo, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0, 0);
        typesPanel.addComponent(matchingTheLabel, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0, 0);
        typesPanel.addComponent(matchTypeCombo, 2, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0, 0);
        typesPanel.addComponent(colonLabel1, 3, 0, 1, 1, 0, new Insets(0, 2, 0, 0), 17, 0, 0);
        typesPanel.addComponent(filenamePatternField, 4, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1, 0);


        // Handling results Panel
        ZeroGGridBagPanel handlingPanel = new ZeroGGridBagPanel();
        handlingPanel.addComponent(multiResultCombo, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0, 0);
        handlingPanel.addComponent(onNoResultsLabel, 1, 0, 1, 1, 0, new Insets(0, 30, 0, 0), 17, 0, 0);
        handlingPanel.addComponent(zeroResultCombo, 2, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0, 0);
        handlingPanel.addComponent(setUserPromptLabel, 3, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 17, 1, 0);

        // Pre-incremented before each label, so a label and its control share one row; header rows
        // span the full width instead of pairing with a control.
        int nextAvailRow = 0;
        contentPanel.addComponent(paramsHeader, 0, nextAvailRow, 0, 1, 2, new Insets(3, 10, 0, 10), GridBagConstraints.WEST,      1.0, 0);

        // Start Location
        contentPanel.addComponent(startLocationLabel, 0, ++nextAvailRow, 1, 1, 0, new Insets(2, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
        contentPanel.addComponent(searchPanel, 1, nextAvailRow, 0, 1, 2, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);

        // Type
        contentPanel.addComponent(searchForLabel, 0, ++nextAvailRow, 1, 1, 0, new Insets(2, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
        contentPanel.addComponent(typesPanel, 1, nextAvailRow, 0, 1, 2, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);

        // Options
        contentPanel.addComponent(searchOptionsHeader, 0, ++nextAvailRow, 1, 1, 0, new Insets(2, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
        contentPanel.addComponent(searchOptionsPanel, 1, nextAvailRow, 0, 1, 2, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);


        contentPanel.addComponent(handlingResultsLabel, 0, ++nextAvailRow, 0, 1, 2, new Insets(3, 10, 0, 10), GridBagConstraints.WEST,      1.0, 0);

        // Handling
        contentPanel.addComponent(onAnyResultLabel, 0, ++nextAvailRow, 1, 1, 0, new Insets(2, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
        contentPanel.addComponent(handlingPanel, 1, nextAvailRow, 0, 1, 2, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);

        // Variable name
        contentPanel.addComponent(resultsVariableLabel, 0, ++nextAvailRow, 1, 1, 0, new Insets(2, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
        // This row alone holds four cells, variable name plus return type, so only the last cell
        // closes the row.
        contentPanel.addComponent(variableNameField, 1, nextAvailRow, 1, 1, 2, new Insets(2, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0);
        contentPanel.addComponent(returnTypeLabel2, 2, nextAvailRow, 1, 1, 0, new Insets(2, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        contentPanel.addComponent(returnTypeCombo, 3, nextAvailRow, 0, 1, 0, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 0, 0);

        contentPanel.addComponent(userInteractionLabel, 0, ++nextAvailRow, 0, 1, 2, new Insets(3, 10, 0, 10), GridBagConstraints.WEST,      1.0, 0);

        // Prompt
        contentPanel.addComponent(userPromptLabel, 0, ++nextAvailRow, 1, 1, 0, new Insets(2, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
        contentPanel.addComponent(askPromptField, 1, nextAvailRow, 0, 1, 2, new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);


        // User override option
        contentPanel.addComponent(allowOverrideCheckBox, 0, ++nextAvailRow, 0, 1, 2, new Insets(2, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0);

        // Filler taking up the remaining space
        contentPanel.addComponent(new ZeroGFiller(), 0, ++nextAvailRow, 0, 0, 1, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);

    }

    /**
     * Registers this dashboard as listener on its components
     */
    private void updateTabStates() {
        // Called after layout, so events fired while building the controls are not handled.
        magicFolderChooser.addItemListener(this);
        findTypeCombo.addItemListener(this);
        returnTypeCombo.addItemListener(this);

        filenamePatternField.addTextChangeListener(this);
        askPromptField.addTextChangeListener(this);
        pathTailField.addTextChangeListener(this);
        variableNameField.addTextChangeListener(this);

        subfoldersCheckBox.addActionListener(this);
        networkDrivesCheckBox.addActionListener(this);
        allowOverrideCheckBox.addActionListener(this);

        multiResultCombo.addItemListener(this);
        zeroResultCombo.addItemListener(this);
        matchTypeCombo.addItemListener(this);
    }

    /**
     * Sets up the magic folders
     */
    private void initMagicFolderChooser() {
        // The chooser is filled with folders for the platforms given by the number, and two
        // folders are then removed, so neither can be chosen as a start location.
        magicFolderChooser = ZeroGDashboard.createMagicFolderChooser();
        // customizedObject may not be the final action yet during construction, which is why
        // refresh and the handlers cast it again.
        findFileAction = (FindFileOrFolder) customizedObject;
        magicFolderChooser.populatePlatforms(134927);
        magicFolderChooser.removeFolder(MagicFolder.get(993));
        magicFolderChooser.removeFolder(MagicFolder.get(1111));

    }

    /**
     * The panels are null until buildComponents runs, so a background set before then reaches only
     * the superclass.
     */
    public void setBackground(Color c) {
        super.setBackground(c);
        if (backgroundPanel != null) {
            backgroundPanel.setBackground(c);
        }

        if (plainPanel != null) {
            plainPanel.setBackground(c);
        }
    }

    /**
     * Pushes the action's current state into every control; the handlers call it again after edits
     * that change whether the prompt applies or how the pattern field is coloured.
     */
    public void refresh() {
        super.refresh();
        findFileAction = (FindFileOrFolder) customizedObject;

        if (!specialFoldersAdded) {
            specialFoldersAdded = true;
            magicFolderChooser.addHeader("Special");
            magicFolderChooser.addFolder(findFileAction.getFirstSpecialFolder());
            magicFolderChooser.addFolder(findFileAction.getSecondSpecialFolder());
            magicFolderChooser.addFolder(findFileAction.getThirdSpecialFolder());
        }
        // Selection happens after the special folders are added, so a stored special folder can be
        // found in the chooser.
        magicFolderChooser.select(findFileAction.getMagicFolder());

        // The stored integers are used directly as combo indices, so they must lie within the item
        // ranges built in buildComponents.
        findTypeCombo.setSelectedIndex(findFileAction.getFindType());
        returnTypeCombo.setSelectedIndex(findFileAction.getReturnType());

        multiResultCombo.setSelectedIndex(findFileAction.getOnMultiResult());
        zeroResultCombo.setSelectedIndex(findFileAction.getOnZeroResult());

        String filenamePattern = findFileAction.getFilenamePattern();

        // A null or whitespace-only pattern shows a greyed placeholder instead of an empty field;
        // a real pattern is drawn in the normal text colour.
        if (filenamePattern == null || filenamePattern.trim().equals("")) {
            filenamePatternField.setText("<No criteria specified>");
            filenamePatternField.setForeground(ZeroGColors.getInactiveTextColor());
        } else {
            filenamePatternField.setText(filenamePattern);
            filenamePatternField.setForeground(ZeroGColors.getTextColor());
        }

        String variableName = findFileAction.getVariableName();
        if (variableName == null || variableName.trim().equals("")) {
            variableNameField.setText("<No variable specified>");
            variableNameField.setForeground(ZeroGColors.getInactiveTextColor());
        } else {
            variableNameField.setText(variableName);
            variableNameField.setForeground(ZeroGColors.getTextColor());
        }

        // The additional path gets no placeholder or colour handling, unlike the other text
        // fields.
        pathTailField.setText(findFileAction.getPathTail());
        subfoldersCheckBox.setSelected(findFileAction.getUseRecursion());
        networkDrivesCheckBox.setSelected(findFileAction.getAllowRemoteDisk());
        allowOverrideCheckBox.setSelected(findFileAction.getAllowsUserOverride());

        // The prompt is only needed when the user may be asked something
        if ( (findFileAction.getAllowsUserOverride() == false) &&
             (findFileAction.getOnMultiResult() != 0) &&
             (findFileAction.getOnZeroResult() != 0) ) {
            // Example: with no user override, "Return first match" (index 1) and "Return empty
            // list" (index 1), the user is never asked, so the field is disabled; changing either
            // combo to index 0 or ticking the override enables it again.
            askPromptField.setEnabled(false);
        } else {
            askPromptField.setEnabled(true);
        }
        // The prompt text and placeholder are still filled in while the field is disabled.
        String askPrompt = findFileAction.getAskPrompt();
        if (askPrompt == null || askPrompt.trim().equals("")) {
            askPromptField.setText("<No prompt specified>");
            askPromptField.setForeground(ZeroGColors.getInactiveTextColor());
        } else {
            askPromptField.setText(askPrompt);
            askPromptField.setForeground(ZeroGColors.getTextColor());
        }

        // The stored boolean becomes one of the two combo labels, so a false value always shows
        // "Pattern".
        if (!findFileAction.getIsMatchTypeRegExpression()) {
            matchTypeCombo.selectItem("Pattern");
        } else {
            matchTypeCombo.selectItem("Regular expression");
        }
    }

    /**
     * Writes the text of the edited field to the matching property on each change, and switches
     * the field to normal colour so a greyed placeholder no longer looks inactive once typed over.
     */
    public void handleChange(TextChangeEvent event) {
        Component command = (Component) event.getSource();

        if (findFileAction == null) {
            findFileAction = (FindFileOrFolder) customizedObject;
        }

        if (command == filenamePatternField) {
            // In regular-expression mode the text is then test-compiled and coloured by the
            // result; in pattern mode any text counts as valid.
            ZeroGDashboard.setProperty(findFileAction, "filenamePattern", null, filenamePatternField.getText());
            if (findFileAction.getIsMatchTypeRegExpression()) {
                validatePattern(filenamePatternField.getText());
            } else {
                filenamePatternField.setForeground(ZeroGColors.getTextColor());
            }
            // Only pattern edits refresh the current item, so the new criteria show up outside
            // this dashboard.
            refreshCurrentItem();

        } else if (command == askPromptField) {
            ZeroGDashboard.setProperty(findFileAction, "askPrompt", null, askPromptField.getText());
            askPromptField.setForeground(ZeroGColors.getTextColor());
        } else if (command == pathTailField) {
            // No colour change here, because refresh never greys the additional path.
            ZeroGDashboard.setProperty(findFileAction, "pathTail", null, pathTailField.getText());
        } else if (command == variableNameField) {
            ZeroGDashboard.setProperty(findFileAction, "variableName", null, variableNameField.getText());
            variableNameField.setForeground(ZeroGColors.getTextColor());
        }
    }

    /**
     * Check boxes send action events; each one is written as a Boolean property.
     */
    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();

        if (findFileAction == null) {
            findFileAction = (FindFileOrFolder) customizedObject;
        }

        if (source == subfoldersCheckBox) {
            ZeroGDashboard.setProperty(findFileAction, "useRecursion", null, new Boolean(subfoldersCheckBox.isSelected()));
        } else if (source == networkDrivesCheckBox) {
            ZeroGDashboard.setProperty(findFileAction, "allowRemoteDisk", null, new Boolean(networkDrivesCheckBox.isSelected()));
        } else if (source == allowOverrideCheckBox) {
            ZeroGDashboard.setProperty(findFileAction, "allowsUserOverride", null, new Boolean(allowOverrideCheckBox.isSelected()));
            // The override changes whether the user prompt applies, so refresh recomputes the
            // prompt field's enabled state.
            refresh();
        }
    }

    /**
     * Combo boxes and the folder chooser report selection changes here; index-based combos store
     * the selected index as an Integer.
     */
    public void itemStateChanged(ItemEvent itemevent) {
        Component source = (Component) itemevent.getSource();

        if (findFileAction == null) {
            findFileAction = (FindFileOrFolder) customizedObject;
        }

           if (source == magicFolderChooser) {
            // Stores the selected folder itself rather than an index, since the chooser's entries
            // vary with the folders added.
            ZeroGDashboard.setProperty(findFileAction, "magicFolder", null, magicFolderChooser.getSelectedFolder());
        } else if (source == findTypeCombo) {
            int index = findTypeCombo.getSelectedIndex();
            ZeroGDashboard.setProperty(findFileAction, "findType", null, new Integer(index));
        } else if (source == returnTypeCombo) {
            int index = returnTypeCombo.getSelectedIndex();
            ZeroGDashboard.setProperty(findFileAction, "returnType", null, new Integer(index));
        } else if (source == multiResultCombo) {
            ZeroGDashboard.setProperty(findFileAction, "onMultiResult", null, new Integer(multiResultCombo.getSelectedIndex()));
            // Like the override check box, the multi-result choice affects the prompt rule, so the
            // dashboard is redrawn.
            refresh();
        } else if (source == zeroResultCombo) {
            ZeroGDashboard.setProperty(findFileAction, "onZeroResult", null, new Integer(zeroResultCombo.getSelectedIndex()));
            refresh();
        } else if (source == matchTypeCombo) {
            // The boolean comes from comparing the selected label with "Regular expression", so
            // any other item counts as pattern matching.
            ZeroGDashboard.setProperty(findFileAction, "isMatchTypeRegExpression", null, new Boolean(matchTypeCombo.getSelectedItem().equals("Regular expression")));

            // refresh first resets the pattern field text and colour; validatePattern then
            // recolours it for the new mode, and reversing the two would let refresh overwrite the
            // result.
            refresh();
            validatePattern(filenamePatternField.getText());
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(l);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(l);
        }
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent) {
    }

    /**
     * Greys the pattern field when the text fails to compile as a regular expression in regex
     * mode, and shows it in normal colour otherwise.
     */
    private void validatePattern(String s) {
        FindFileOrFolder action = (FindFileOrFolder) customizedObject;
        String pattern = action.getFilenamePattern();

        // With no stored pattern, the field's colour is left unchanged, so the greyed placeholder
        // stays grey.
        if (pattern != null && !pattern.trim().equals("")) {
            if (findFileAction.getIsMatchTypeRegExpression()) {
                try {
                    // compiled only to check the expression's syntax
                    new RegexPattern(s);
                    filenamePatternField.setForeground(ZeroGColors.getTextColor());
                } catch (RegexSyntaxException syntaxException) {
                    // An invalid expression takes the same inactive colour as the placeholders, so
                    // the field is flagged without any error dialog.
                    filenamePatternField.setForeground(ZeroGColors.getInactiveTextColor());
                }
            } else {
                filenamePatternField.setForeground(ZeroGColors.getTextColor());
            }
        }
    }
}
