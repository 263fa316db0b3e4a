// Stand-in for the installer runtime (host program, not part of this project): rule that checks at install time whether the piece's file exists on the target system.
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

public class FileChk extends Rule {

    private boolean trueIfFileExistsOnTarget;

    public boolean getTrueIfFileExistsOnTarget() {
        return trueIfFileExistsOnTarget;
    }

    public void setTrueIfFileExistsOnTarget(boolean trueIfFileExistsOnTarget) {
        this.trueIfFileExistsOnTarget = trueIfFileExistsOnTarget;
    }
}
