/*
 * A two-column table model, Type and Operation, over the entry atoms of the action that
 * AModifyXMLFileZip.getAction returns for the owner; each row is one XMLEntryAtom.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.util.XMLEntryAtom;

import javax.swing.table.AbstractTableModel;

public class AModifyXMLFileZipClosure2 extends AbstractTableModel {
    private final AModifyXMLFileZip owner;

    public AModifyXMLFileZipClosure2(final AModifyXMLFileZip owner) {
        this.owner = owner;
    }
    
    public int getColumnCount() {
        return 2;
    }
    
    public int getRowCount() {
        // Reports zero rows when the owner, its action or the atom list is null, so the table
        // shows empty rather than failing.
        if (this.owner != null && AModifyXMLFileZip.getAction(this.owner) != null && AModifyXMLFileZip.getAction(this.owner).getEntryAtoms() != null) {
            return AModifyXMLFileZip.getAction(this.owner).getEntryAtoms().size();
        }
        return 0;
    }
    
    public Object getValueAt(final int row, final int column) {
        // Column 0 gives the atom's type and column 1 its value; any other column, or a null
        // action, gives an empty string.
        if (AModifyXMLFileZip.getAction(this.owner) == null) {
            return "";
        }
        final XMLEntryAtom atom = (XMLEntryAtom)AModifyXMLFileZip.getAction(this.owner).getEntryAtoms().elementAt(row);
        if (column == 0) {
            return atom.getType();
        }
        if (column == 1) {
            return atom.getValue();
        }
        return "";
    }
    
    public String getColumnName(final int column) {
        if (column == 0) {
            return "Type";
        }
        // Every column other than 0 is labelled Operation.
        return "Operation";
    }
}
