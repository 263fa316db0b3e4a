// Stand-in for the installer runtime (host program, not part of this project): console step that asks for a serial number, with the settings of the numbers it accepts (stored encoded).
package com.zerog.ia.installer.actions;

public class SetSerialNumberConsole extends InstallConsoleAction implements SerialNumberSettings {

    /** Plain number of digits / products of an older project, or -1. */
    public int presetNoOfDigits = -1;
    public int presetNoOfProducts = -1;

    public SetSerialNumberConsole() {
        setTitle("Enter Serial Number");
    }
}
