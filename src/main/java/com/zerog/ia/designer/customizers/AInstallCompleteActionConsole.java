/*
 * Reuses the ADisplayMessageConsole editor, titled "Console: Install Complete" unless a caller
 * passes its own title.
 */
package com.zerog.ia.designer.customizers;

public class AInstallCompleteActionConsole extends ADisplayMessageConsole {
    public AInstallCompleteActionConsole(final String s) {
        super(s);
    }

    public AInstallCompleteActionConsole() {
        this("Console: Install Complete");
    }
}
