/*
 * Reuses the license-agreement panel editor for an important-note panel. It relabels the
 * source-file label, removes the default-acceptance label and radio buttons from the layout, and
 * detaches this editor from the agree/disagree radios after the superclass updates tab states.
 * refresh adds a refreshView call.
 */
package com.zerog.ia.designer.customizers;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class AImportantNoteAction extends ALicenseAgrAction implements ActionListener, ItemListener {
    public AImportantNoteAction() {
        super("Panel: Important Note");
    }

    public void buildComponents() {
        super.buildComponents();
        this.sourceFileLabel.setText("Text Source File:");
    }

    public void addTabs() {
        super.addTabs();
        super.contentPanel.remove(this.defaultAcceptanceLabel);
        super.contentPanel.remove(this.radioPanel);
    }

    public void updateTabStates() {
        super.updateTabStates();
        this.agreeRadio.removeActionListener(this);
        this.disagreeRadio.removeActionListener(this);
    }

    /**
     * Item events are deliberately ignored here.
     */
    public void itemStateChanged(final ItemEvent itemEvent) {
    }

    public void refresh() {
        super.refresh();
        this.refreshView();
    }
}
