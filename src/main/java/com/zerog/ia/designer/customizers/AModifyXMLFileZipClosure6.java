/*
 * Row factory that links each new XMLEntryAtom, through setAction, to the action that
 * AModifyXMLFileZip.getAction returns for the owner.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.util.XMLEntryAtom;

import unnamed.KeyedRow;
import unnamed.KeyedRowFactory;

public class AModifyXMLFileZipClosure6 implements KeyedRowFactory {
    private final AModifyXMLFileZip owner;

    public AModifyXMLFileZipClosure6(final AModifyXMLFileZip owner) {
        this.owner = owner;
    }
    
    public KeyedRow newRow() {
        final XMLEntryAtom atom = new XMLEntryAtom();
        atom.setAction(AModifyXMLFileZip.getAction(this.owner));
        return atom;
    }
}
