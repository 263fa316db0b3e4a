// Stand-in for the installer runtime (host program, not part of this project): console step that shows a message.
package com.zerog.ia.installer.actions;

public class DisplayMessageConsole extends InstallConsoleAction {

    private String message = "";

    public DisplayMessageConsole() {
        setTitle("Display Message");
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
