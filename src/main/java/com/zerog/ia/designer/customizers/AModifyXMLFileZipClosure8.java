/*
 * Handler that only hides the owner's dialog and leaves entryAtoms unchanged, unlike
 * AModifyXMLFileZipClosure7, which stores the editor's records.
 */
package com.zerog.ia.designer.customizers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AModifyXMLFileZipClosure8 implements ActionListener {
    private final AModifyXMLFileZip owner;

    public AModifyXMLFileZipClosure8(final AModifyXMLFileZip owner) {
        this.owner = owner;
    }
    
    public void actionPerformed(final ActionEvent e) {
        this.owner.dialog.setVisible(false);
    }
}
