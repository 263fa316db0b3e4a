// Stand-in for the installer runtime (host program, not part of this project): a script object
// that sits in the project's visual tree.
package com.zerog.ia.installer;

import java.util.Enumeration;

import com.zerog.ia.script.AbstractScriptObject;

public abstract class HierarchicalScriptObject extends AbstractScriptObject {

    /** The children shown below this object in the designer's trees, or null. */
    public abstract Enumeration getVisualChildren();
}
