// Stand-in for the installer runtime (host program, not part of this project): action that prints a text to the console.
package com.zerog.ia.installer.actions;

public class PrintToConsole extends GeneralAction {

    private String theString = "";

    public String getTheString() {
        return theString;
    }

    public void setTheString(String theString) {
        this.theString = theString;
    }
}
