// Stand-in for the installer runtime (host program, not part of this project): console step that asks the user for values.
package com.zerog.ia.installer.actions;

public class GetUserInputConsole extends InstallConsoleAction implements UserInputSettings {

    private String inputMethod = "Question";

    public GetUserInputConsole() {
        setTitle("Get User Input");
    }

    public String getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }
}
