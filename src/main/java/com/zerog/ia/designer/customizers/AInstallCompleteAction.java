/*
 * Reuses the ADisplayMessage editor unchanged, titled "Panel: Install Complete".
 */
package com.zerog.ia.designer.customizers;

public class AInstallCompleteAction extends ADisplayMessage {
    public AInstallCompleteAction() {
        super("Panel: Install Complete");
    }
}
