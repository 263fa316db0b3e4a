/*
 * Panel editor for the install-failed message, reusing ADisplayMessage with its own title.
 */
package com.zerog.ia.designer.customizers;

public class AInstallFailedAction extends ADisplayMessage {

    public AInstallFailedAction() {
        super("Panel: Install Failed");
    }
}
