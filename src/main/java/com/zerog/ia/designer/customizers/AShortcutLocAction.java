/*
 * A designer panel for editing the title and prompt texts that a shortcut-location action shows
 * for each platform. The constructor creates the labels and text fields, places them on
 * contentPanel, and then registers this object as the text listener of every field. refresh copies
 * the action's current values into the fields, showing a placeholder in the placeholder color for
 * empty titles. handleChange writes each edited field back to the matching property of the
 * customized object, then calls refreshCurrentItem. When feature 17 is enabled, only the Mac OS
 * title and prompt and the note are placed on the panel.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ShortcutLocAction;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;

import unnamed.Platform;
import unnamed.Features;
import unnamed.ZeroGColors;
import unnamed.ZeroGLayouts;
import unnamed.TextChangeListener;
import unnamed.ZeroGLabel;
import unnamed.ZeroGFonts;
import unnamed.ZeroGTextField;
import unnamed.ZeroGCustomizer;
import unnamed.TextChangeEvent;

public class AShortcutLocAction extends com.zerog.ia.designer.customizers.InstallPanelActionDashboard implements TextChangeListener {
    private ZeroGLabel winLabel;
    private ZeroGLabel macLabel;
    private ZeroGLabel unixLabel;
    private ZeroGLabel noteLabel;
    private ZeroGLabel winTitleLabel;
    private ZeroGLabel winPromptLabel;
    private ZeroGLabel macTitleLabel;
    private ZeroGLabel macPromptLabel;
    private ZeroGLabel unixTitleLabel;
    private ZeroGLabel unixPromptLabel;
    private ZeroGTextField winTitleField;
    private ZeroGTextField winPromptField;
    private ZeroGTextField macTitleField;
    private ZeroGTextField macPromptField;
    private ZeroGTextField unixTitleField;
    private ZeroGTextField unixPromptField;
    /**
     * Set from customizedObject on each refresh and null before the first one.
     */
    private ShortcutLocAction action;

    /**
     * Order matters: addTabs creates every component that buildComponents places and
     * updateTabStates listens to, so running them in another order would pass null components. The
     * layout is applied only once all components are on contentPanel.
     */
    public AShortcutLocAction() {
        super(com.zerog.ia.installer.actions.ShortcutLocAction.CUSTOMIZER_TITLE);
        this.setFont(ZeroGFonts.defaultFont);
        this.addTabs();
        this.buildComponents();
        this.updateTabStates();
        ZeroGLayouts.apply(this.contentPanel);
    }

    /**
     * Builds all sixteen components even when the feature-17 layout uses only some of them, so the
     * listeners and refresh can always touch all six fields.
     */
    private void addTabs() {
        this.winLabel = new ZeroGLabel("Windows Shortcuts:");
        this.winTitleLabel = new ZeroGLabel("Title:");
        this.winTitleField = new ZeroGTextField();
        this.winPromptLabel = new ZeroGLabel("Prompt:");
        this.winPromptField = new ZeroGTextField();
        this.macLabel = new ZeroGLabel("Mac OS Aliases:");
        this.macTitleLabel = new ZeroGLabel("Title:");
        this.macTitleField = new ZeroGTextField();
        this.macPromptLabel = new ZeroGLabel("Prompt:");
        this.macPromptField = new ZeroGTextField();
        this.unixLabel = new ZeroGLabel("Unix Links:");
        this.unixTitleLabel = new ZeroGLabel("Title:");
        this.unixTitleField = new ZeroGTextField();
        this.unixPromptLabel = new ZeroGLabel("Prompt:");
        this.unixPromptField = new ZeroGTextField();
        // Use the current platform's word for a shortcut in the note
        String shortcutWord = "shortcut";
        // The Unix check is reached only for non-Mac platforms, so Mac OS and Mac OS X get alias,
        // Unix gets link, and anything else keeps shortcut.
        if (!Platform.isMacOS && !Platform.isMacOSX) {
            if (Platform.isUnix) {
                shortcutWord = "link";
            }
        } else {
            shortcutWord = "alias";
        }

        String platformsWord = "Platforms";
        if (Features.isEnabled(17)) {
            platformsWord = "Defaults";
        }

        // For example, on Unix with feature 17 off the text reads Note: Default link folders can
        // be set in the Platforms task, and on Mac OS X with it on it reads Note: Default alias
        // folders can be set in the Defaults task.
        this.noteLabel = new ZeroGLabel("Note: Default " + shortcutWord + " folders can be set in the " + platformsWord + " task.");
    }

    /**
     * rowIndex is advanced after each row, so a label in column 0 and its field in column 1 share
     * the same row.
     */
    public void buildComponents() {
        int rowIndex;
        if (Features.isEnabled(17)) {
            // Only the Mac OS title and prompt are shown in this mode
            rowIndex = 0;
            // With no platform header, the first row takes the larger top inset of 10 and the note
            // ends on row 2. The Windows and Unix components are never added in this branch.
            this.contentPanel.addComponent(this.macTitleLabel, 0, rowIndex, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
            this.contentPanel.addComponent(this.macTitleField, 1, rowIndex, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
            ++rowIndex;
            this.contentPanel.addComponent(this.macPromptLabel, 0, rowIndex, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0, 0.0);
            this.contentPanel.addComponent(this.macPromptField, 1, rowIndex, 0, 1, 2, new Insets(5, 5, 10, 10), 17, 1.0, 0.0);
            ++rowIndex;
            this.contentPanel.addComponent(this.noteLabel, 0, rowIndex, 0, 0, 2, new Insets(3, 10, 10, 10), 16, 1.0, 1.0);
        } else {
            // The three platform groups come in the order Mac OS, Unix, Windows, each a header row
            // followed by a title row and a prompt row. That fills rows 0 to 8 and puts the note
            // on row 9.
            rowIndex = 0;
            this.contentPanel.addComponent(this.macLabel, 0, rowIndex, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 0.0, 0.0);
            ++rowIndex;
            // Title and prompt labels use a left inset of 30 against the header's 10, so they sit
            // indented under their platform header.
            this.contentPanel.addComponent(this.macTitleLabel, 0, rowIndex, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
            this.contentPanel.addComponent(this.macTitleField, 1, rowIndex, 0, 1, 2, new Insets(1, 5, 0, 10), 17, 1.0, 0.0);
            ++rowIndex;
            this.contentPanel.addComponent(this.macPromptLabel, 0, rowIndex, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
            this.contentPanel.addComponent(this.macPromptField, 1, rowIndex, 0, 1, 2, new Insets(1, 5, 0, 10), 17, 1.0, 0.0);
            ++rowIndex;
            this.contentPanel.addComponent(this.unixLabel, 0, rowIndex, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 0.0, 0.0);
            ++rowIndex;
            this.contentPanel.addComponent(this.unixTitleLabel, 0, rowIndex, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
            this.contentPanel.addComponent(this.unixTitleField, 1, rowIndex, 0, 1, 2, new Insets(1, 5, 0, 10), 17, 1.0, 0.0);
            ++rowIndex;
            this.contentPanel.addComponent(this.unixPromptLabel, 0, rowIndex, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
            this.contentPanel.addComponent(this.unixPromptField, 1, rowIndex, 0, 1, 2, new Insets(1, 5, 0, 10), 17, 1.0, 0.0);
            ++rowIndex;
            this.contentPanel.addComponent(this.winLabel, 0, rowIndex, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 0.0, 0.0);
            ++rowIndex;
            this.contentPanel.addComponent(this.winTitleLabel, 0, rowIndex, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
            this.contentPanel.addComponent(this.winTitleField, 1, rowIndex, 0, 1, 2, new Insets(1, 5, 0, 10), 17, 1.0, 0.0);
            ++rowIndex;
            this.contentPanel.addComponent(this.winPromptLabel, 0, rowIndex, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
            this.contentPanel.addComponent(this.winPromptField, 1, rowIndex, 0, 1, 2, new Insets(1, 5, 0, 10), 17, 1.0, 0.0);
            ++rowIndex;
            this.contentPanel.addComponent(this.noteLabel, 0, rowIndex, 0, 0, 1, new Insets(3, 10, 10, 10), 16, 1.0, 1.0);
        }

    }

    /**
     * Listens on all six fields, including those left off the panel in the feature-17 layout.
     * handleChange tells them apart by the event source.
     */
    private void updateTabStates() {
        this.winTitleField.addTextChangeListener(this);
        this.winPromptField.addTextChangeListener(this);
        this.macTitleField.addTextChangeListener(this);
        this.macPromptField.addTextChangeListener(this);
        this.unixTitleField.addTextChangeListener(this);
        this.unixPromptField.addTextChangeListener(this);
    }

    /**
     * Maps the source field to its property name and stores the field's full text. It calls
     * refreshCurrentItem whatever the source was.
     */
    public void handleChange(TextChangeEvent event) {
        Component updateObj = (Component)event.getSource();
        if (updateObj == this.macTitleField) {
            ZeroGCustomizer.setProperty(this.customizedObject, "macTitle", null, this.macTitleField.getText());
            // Once the user edits a title, the placeholder color set in refresh is replaced with
            // the normal text color. Prompt fields never get the placeholder, so their branches
            // skip this.
            this.macTitleField.setForeground(ZeroGColors.getTextColor());
        } else if (updateObj == this.macPromptField) {
            ZeroGCustomizer.setProperty(this.customizedObject, "macPrompt", null, this.macPromptField.getText());
        } else if (updateObj == this.unixTitleField) {
            ZeroGCustomizer.setProperty(this.customizedObject, "unixTitle", null, this.unixTitleField.getText());
            this.unixTitleField.setForeground(ZeroGColors.getTextColor());
        } else if (updateObj == this.unixPromptField) {
            ZeroGCustomizer.setProperty(this.customizedObject, "unixPrompt", null, this.unixPromptField.getText());
        } else if (updateObj == this.winTitleField) {
            ZeroGCustomizer.setProperty(this.customizedObject, "winTitle", null, this.winTitleField.getText());
            this.winTitleField.setForeground(ZeroGColors.getTextColor());
        } else if (updateObj == this.winPromptField) {
            ZeroGCustomizer.setProperty(this.customizedObject, "winPrompt", null, this.winPromptField.getText());
        }

        this.refreshCurrentItem();
    }

    public void refresh() {
        super.refresh();
        // The cast requires customizedObject to be a ShortcutLocAction. Any other type throws
        // ClassCastException.
        this.action = (ShortcutLocAction) this.customizedObject;
        String macTitle = this.action.getMacTitle();
        // A null, empty or whitespace-only title, such as three spaces that trim to an empty
        // string, is shown as the placeholder text in the placeholder color instead of the stored
        // value.
        if (macTitle != null && !macTitle.trim().equals("")) {
            this.macTitleField.setText(macTitle);
            this.macTitleField.setForeground(ZeroGColors.getTextColor());
        } else {
            this.macTitleField.setText("<No title specified>");
            this.macTitleField.setForeground(ZeroGColors.getPlaceholderColor());
        }

        String unixTitle = this.action.getUnixTitle();
        if (unixTitle != null && !unixTitle.trim().equals("")) {
            this.unixTitleField.setText(unixTitle);
            this.unixTitleField.setForeground(ZeroGColors.getTextColor());
        } else {
            this.unixTitleField.setText("<No title specified>");
            this.unixTitleField.setForeground(ZeroGColors.getPlaceholderColor());
        }

        String winTitle = this.action.getWinTitle();
        if (winTitle != null && !winTitle.trim().equals("")) {
            this.winTitleField.setText(winTitle);
            this.winTitleField.setForeground(ZeroGColors.getTextColor());
        } else {
            this.winTitleField.setText("<No title specified>");
            this.winTitleField.setForeground(ZeroGColors.getPlaceholderColor());
        }

        // Prompts are copied as returned, with no placeholder handling.
        this.macPromptField.setText(this.action.getMacPrompt());
        this.unixPromptField.setText(this.action.getUnixPrompt());
        this.winPromptField.setText(this.action.getWinPrompt());
    }

    /**
     * Property change events are ignored; the fields follow the action only through refresh and
     * handleChange.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
