/*
 * accept returns true only for a FileAction that is none of seven excluded subtypes. Values that
 * are not a FileAction, including null, are rejected, because instanceof is false for null.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.MakeRegEntry;

import unnamed.ObjectFilter;

/** Accepts plain file actions, excluding the listed special action types. */
public class AModifyXMLFileClosure implements ObjectFilter {
    private final AModifyXMLFile owner;

    public AModifyXMLFileClosure(final AModifyXMLFile owner) {
        this.owner = owner;
    }
    
    public boolean accept(final Object value) {
        // Excluding a type also excludes its subclasses, since instanceof matches the whole class
        // hierarchy.
        return value instanceof FileAction && !(value instanceof ExecFile) && !(value instanceof CreateShortcut) && !(value instanceof MakeExecutable) && !(value instanceof InstallDirCont) && !(value instanceof ExpandFile) && !(value instanceof MakeRegEntry) && !(value instanceof InstallNTService);
    }
}
