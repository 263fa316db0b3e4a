// Stand-in for the installer runtime (host program, not part of this project): action that changes an XML file inside an installed archive, one entry atom per change.
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public class ModifyXMLFileZip extends GeneralAction {

    private Vector entryAtoms = new Vector();

    public Vector getEntryAtoms() {
        return entryAtoms;
    }

    public void setEntryAtoms(Vector entryAtoms) {
        this.entryAtoms = entryAtoms;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        entryAtoms = GeneralAction.copyOf(entryAtoms);
    }
}
