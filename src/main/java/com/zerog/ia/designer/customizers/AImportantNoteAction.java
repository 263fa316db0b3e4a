package com.zerog.ia.designer.customizers;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class AImportantNoteAction extends ALicenseAgrAction implements ActionListener, ItemListener {
    public AImportantNoteAction() {
        super("Panel: Important Note");
    }

    public void initLabels() {
        super.initLabels();
        this.sourceFileLabel.setText("Text Source File:");
    }

    public void detachFields() {
        super.detachFields();
        super.contentPanel.remove(this.agreementLabel);
        super.contentPanel.remove(this.agreementPanel);
    }

    public void detachListeners() {
        super.detachListeners();
        this.acceptOption.removeActionListener(this);
        this.declineOption.removeActionListener(this);
    }

    public void itemStateChanged(final ItemEvent itemEvent) {
    }

    public void refresh() {
        super.loadFieldValues();
        this.updateView();
    }
}
