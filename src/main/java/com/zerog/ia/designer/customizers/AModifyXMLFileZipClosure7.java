/*
 * Handler that hides the owner's dialog, stores the editor's synced records as the action's
 * entryAtoms property, and then refreshes the owner. When syncRecords returns null, an empty
 * Vector is stored instead, so entryAtoms is never set to null.
 */
package com.zerog.ia.designer.customizers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import unnamed.PropertyEditUtil;

public class AModifyXMLFileZipClosure7 implements ActionListener {
    private final AModifyXMLFileZip owner;

    public AModifyXMLFileZipClosure7(final AModifyXMLFileZip owner) {
        this.owner = owner;
    }
    
    public void actionPerformed(final ActionEvent e) {
        this.owner.dialog.setVisible(false);
        if (this.owner.editor.syncRecords() == null) {
            PropertyEditUtil.setProperty(AModifyXMLFileZip.getAction(this.owner), "entryAtoms", null, new Vector());
        }
        else {
            PropertyEditUtil.setProperty(AModifyXMLFileZip.getAction(this.owner), "entryAtoms", null, this.owner.editor.syncRecords());
        }
        this.owner.refresh();
    }
}
