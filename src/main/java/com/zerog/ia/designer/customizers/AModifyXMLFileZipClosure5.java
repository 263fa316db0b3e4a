/*
 * An ObjectFilter that accepts only InstallDirectory, GhostDirectory or InstallZipfile instances;
 * null and every other type are rejected.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallZipfile;

import unnamed.ObjectFilter;

public class AModifyXMLFileZipClosure5 implements ObjectFilter {
    private final AModifyXMLFileZip owner;

    public AModifyXMLFileZipClosure5(final AModifyXMLFileZip owner) {
        this.owner = owner;
    }
    
    public boolean accept(final Object value) {
        return value instanceof InstallDirectory || value instanceof GhostDirectory || value instanceof InstallZipfile;
    }
}
