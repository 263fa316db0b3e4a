// Stand-in for the installer runtime (host program, not part of this project): console step that asks for the install folder.
package com.zerog.ia.installer.actions;

public class InstallDirActionConsole extends InstallConsoleAction {

    private String prompt = "";
    private String additionalText = "";

    public InstallDirActionConsole() {
        setTitle("Choose Install Folder");
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    /** The step title is the panel's title. */
    public String getStepTitle() {
        return getTitle();
    }

    public void setStepTitle(String stepTitle) {
        setTitle(stepTitle);
    }
}
