// Stand-in for the installer runtime (host program, not part of this project): action that runs a script.
package com.zerog.ia.installer.actions;

public class ExecuteScript extends ProcessAction {

    private String comment = "";
    private String script = "";
    private boolean waitForProcess = true;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public boolean getWaitForProcess() {
        return waitForProcess;
    }

    public void setWaitForProcess(boolean waitForProcess) {
        this.waitForProcess = waitForProcess;
    }
}
