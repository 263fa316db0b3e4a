// Stand-in for the installer runtime (host program, not part of this project): a rule that a
// piece of the install tree holds; the piece is installed only when all its rules agree.
package com.zerog.ia.installer;

import java.util.Hashtable;

public abstract class Rule extends InstallPiece {

    private InstallPiece container;

    /** The piece that holds this rule, or null when it is on the clipboard. */
    public InstallPiece getContainer() {
        return container;
    }

    public void setContainer(InstallPiece container) {
        this.container = container;
    }

    public String getVisualNameSelf() {
        return getClass().getSimpleName();
    }

    /**
     * Whether this rule lets its piece into a build made for the given conditions (the names of
     * the target platforms, ...). Rules that can only be decided at install time let it in.
     */
    public boolean checkRuleForBuild(Hashtable buildConditions) {
        return true;
    }

    public InstallPiece getCopy() {
        Rule copy = (Rule) super.getCopy();
        copy.container = null;
        return copy;
    }
}
