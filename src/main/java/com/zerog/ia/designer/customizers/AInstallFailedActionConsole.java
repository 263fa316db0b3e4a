/*
 * Console editor for the install-failed message; the no-argument constructor supplies the default
 * title and the other passes any title through.
 */
package com.zerog.ia.designer.customizers;

public class AInstallFailedActionConsole extends ADisplayMessageConsole {

    public AInstallFailedActionConsole(String s) {
        super(s);
    }

    public AInstallFailedActionConsole() {
        this("Console: Install Failed");
    }
}
