// Stand-in for the installer runtime (host program, not part of this project): the texts that the file and folder choice panels (AbstractFileChooser) and the install folder console step (InstallDirActionConsole) share: the prompt and the text below it, and the step title.
package com.zerog.ia.installer.actions;

import java.util.function.Supplier;

public interface ChooserPromptSettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    String getTitle();

    void setTitle(String title);

    default String getPrompt() {
        return values().prompt;
    }

    default void setPrompt(String prompt) {
        values().prompt = prompt;
    }

    default String getAdditionalText() {
        return values().additionalText;
    }

    default void setAdditionalText(String additionalText) {
        values().additionalText = additionalText;
    }

    /** The step title is the panel's title. */
    default String getStepTitle() {
        return getTitle();
    }

    default void setStepTitle(String stepTitle) {
        setTitle(stepTitle);
    }

    final class Values extends SharedValues {

        String prompt = "";
        String additionalText = "";
    }
}
