package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.util.XMLEntryAtom;

import unnamed.ListEntry;
import unnamed.ListEntryFactory;

public class AModifyXMLFileZipClosure6 implements ListEntryFactory {
    private final AModifyXMLFileZip owner;

    public AModifyXMLFileZipClosure6(final AModifyXMLFileZip owner) {
        this.owner = owner;
    }
    
    public ListEntry createEntry() {
        final XMLEntryAtom atom = new XMLEntryAtom();
        atom.setAction(AModifyXMLFileZip.getAction(this.owner));
        return atom;
    }
}
