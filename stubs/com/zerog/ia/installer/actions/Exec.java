// Stand-in for the installer runtime (host program, not part of this project): action that runs a command line.
package com.zerog.ia.installer.actions;

public class Exec extends ProcessAction {

    private String commandLineArgs = "";
    private boolean waitForProcess = true;
    private boolean suppressConsoleWindow;

    public String getCommandLineArgs() {
        return commandLineArgs;
    }

    public void setCommandLineArgs(String commandLineArgs) {
        this.commandLineArgs = commandLineArgs;
    }

    public boolean getWaitForProcess() {
        return waitForProcess;
    }

    public void setWaitForProcess(boolean waitForProcess) {
        this.waitForProcess = waitForProcess;
    }

    public boolean getSuppressConsoleWindow() {
        return suppressConsoleWindow;
    }

    public void setSuppressConsoleWindow(boolean suppressConsoleWindow) {
        this.suppressConsoleWindow = suppressConsoleWindow;
    }
}
