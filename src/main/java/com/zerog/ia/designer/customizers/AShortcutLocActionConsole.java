/*
 * A designer panel for the console form of the shortcut-location action; it edits only the Unix
 * link title and prompt. The constructor creates, lays out and wires the components in that order
 * before applying the layout. refresh loads the action's Unix title and prompt into the fields,
 * using a placeholder for an empty title. handleChange writes edits back to the unixTitle and
 * unixPrompt properties and then calls refreshCurrentItem.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ShortcutLocActionConsole;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ZeroGColors;
import unnamed.ZeroGLayouts;
import unnamed.TextChangeListener;
import unnamed.ZeroGFiller;
import unnamed.ZeroGLabel;
import unnamed.ZeroGFonts;
import unnamed.ZeroGTextField;
import unnamed.ZeroGCustomizer;
import unnamed.TextChangeEvent;

public class AShortcutLocActionConsole extends ActionDashboard implements TextChangeListener {
    private ZeroGLabel unixLabel;
    private ZeroGLabel noteLabel;
    private ZeroGLabel titleLabel;
    private ZeroGLabel promptLabel;
    private ZeroGTextField unixTitleField;
    private ZeroGTextField unixPromptField;
    private PropertyChangeSupport changeSupport = null;
    private ShortcutLocActionConsole action;

    public AShortcutLocActionConsole(String title) {
        super(title);
        this.setFont(ZeroGFonts.defaultFont);
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        ZeroGLayouts.apply(super.contentPanel);
    }

    public AShortcutLocActionConsole() {
        // The no-argument form supplies a fixed panel title.
        this("Console: Choose Link Folder");
    }

    private void createComponents() {
        this.unixLabel = new ZeroGLabel("Unix Links");
        this.titleLabel = new ZeroGLabel("Title:");
        this.unixTitleField = new ZeroGTextField(35);
        this.promptLabel = new ZeroGLabel("Prompt:");
        this.unixPromptField = new ZeroGTextField(35);
        String shortcutWord = "shortcut";

        // The note text is fixed to link and the Platforms task, whatever the platform or feature
        // flags.
        this.noteLabel = new ZeroGLabel("Note: Default " + "link" + " folders can be set in the Platforms task.");
    }

    private void layoutComponents() {
        // rowIndex is advanced before the first component, so row 0 stays empty. The rows then
        // run: header 1, title 2, prompt 3, filler 4, note 5.
        int rowIndex = 0;
        ++rowIndex;
        super.contentPanel.addComponent(this.unixLabel, 0, rowIndex, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 0.0, 0.0);
        ++rowIndex;
        super.contentPanel.addComponent(this.titleLabel, 0, rowIndex, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.unixTitleField, 1, rowIndex, 0, 1, 2, new Insets(1, 5, 0, 10), 17, 1.0, 0.0);
        ++rowIndex;
        super.contentPanel.addComponent(this.promptLabel, 0, rowIndex, 1, 1, 0, new Insets(1, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.unixPromptField, 1, rowIndex, 0, 1, 2, new Insets(1, 5, 0, 10), 17, 1.0, 0.0);
        ++rowIndex;
        // Filler that takes up the remaining vertical space
        super.contentPanel.addComponent(new ZeroGFiller(), 0, rowIndex, 0, 1, 1, new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
        ++rowIndex;
        super.contentPanel.addComponent(this.noteLabel, 0, rowIndex, 0, 0, 2, new Insets(3, 10, 10, 10), 17, 1.0, 0.0);
    }

    private void addListeners() {
        this.unixTitleField.addTextChangeListener(this);
        this.unixPromptField.addTextChangeListener(this);
    }

    public void refresh() {
        // Does not call super.refresh. The cast requires customizedObject to be a
        // ShortcutLocActionConsole.
        this.action = (ShortcutLocActionConsole) super.customizedObject;
        String unixTitle = this.action.getUnixTitle();
        // A null, empty or whitespace-only title shows the placeholder text in the placeholder
        // color.
        if (unixTitle != null && !unixTitle.trim().equals("")) {
            this.unixTitleField.setText(unixTitle);
            this.unixTitleField.setForeground(ZeroGColors.getTextColor());
        } else {
            this.unixTitleField.setText("<No title specified>");
            this.unixTitleField.setForeground(ZeroGColors.getPlaceholderColor());
        }

        this.unixPromptField.setText(this.action.getUnixPrompt());
    }

    public void handleChange(TextChangeEvent event) {
        Component updateObj = (Component)event.getSource();
        if (updateObj == this.unixTitleField) {
            ZeroGCustomizer.setProperty(super.customizedObject, "unixTitle", null, this.unixTitleField.getText());
            // Editing the title restores the normal text color, which refresh may have replaced
            // with the placeholder color.
            this.unixTitleField.setForeground(ZeroGColors.getTextColor());
        } else if (updateObj == this.unixPromptField) {
            ZeroGCustomizer.setProperty(super.customizedObject, "unixPrompt", null, this.unixPromptField.getText());
        }

        this.refreshCurrentItem();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Forwards to changeSupport only when it is non-null; otherwise the listener is dropped.
        if (this.changeSupport != null) {
            this.changeSupport.addPropertyChangeListener(l);
        }

    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Mirrors addPropertyChangeListener and does nothing while changeSupport is null.
        if (this.changeSupport != null) {
            this.changeSupport.removePropertyChangeListener(l);
        }

    }

    /**
     * Property change events are ignored; the fields follow the action only through refresh.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
