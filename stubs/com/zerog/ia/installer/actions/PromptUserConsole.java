// Stand-in for the installer runtime (host program, not part of this project): console step that asks a question with up to three answers.
package com.zerog.ia.installer.actions;

public class PromptUserConsole extends InstallConsoleAction {

    private String message = "";
    private String option0Label = "";
    private String option1Label = "";
    private String option2Label = "";
    private String variableName = "";
    private int option0DismissalAction;
    private int option1DismissalAction;
    private int option2DismissalAction;
    private int buttonCombination;

    public PromptUserConsole() {
        setTitle("Prompt User");
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOption0Label() {
        return option0Label;
    }

    public void setOption0Label(String option0Label) {
        this.option0Label = option0Label;
    }

    public String getOption1Label() {
        return option1Label;
    }

    public void setOption1Label(String option1Label) {
        this.option1Label = option1Label;
    }

    public String getOption2Label() {
        return option2Label;
    }

    public void setOption2Label(String option2Label) {
        this.option2Label = option2Label;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public int getOption0DismissalAction() {
        return option0DismissalAction;
    }

    public void setOption0DismissalAction(int option0DismissalAction) {
        this.option0DismissalAction = option0DismissalAction;
    }

    public int getOption1DismissalAction() {
        return option1DismissalAction;
    }

    public void setOption1DismissalAction(int option1DismissalAction) {
        this.option1DismissalAction = option1DismissalAction;
    }

    public int getOption2DismissalAction() {
        return option2DismissalAction;
    }

    public void setOption2DismissalAction(int option2DismissalAction) {
        this.option2DismissalAction = option2DismissalAction;
    }

    public int getButtonCombination() {
        return buttonCombination;
    }

    public void setButtonCombination(int buttonCombination) {
        this.buttonCombination = buttonCombination;
    }
}
