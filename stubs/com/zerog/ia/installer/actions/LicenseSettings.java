// Stand-in for the installer runtime (host program, not part of this project): the settings that the licence agreement panel (LicenseAgrAction) and its console step (LicenseAgrActionConsole) share: the prompt and the agreement file on the target system.
package com.zerog.ia.installer.actions;

import java.util.function.Supplier;

public interface LicenseSettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    default String getStepPrompt() {
        return values().stepPrompt;
    }

    default void setStepPrompt(String stepPrompt) {
        values().stepPrompt = stepPrompt;
    }

    default String getExistingFilePath() {
        return values().existingFilePath;
    }

    default void setExistingFilePath(String existingFilePath) {
        values().existingFilePath = existingFilePath;
    }

    final class Values extends SharedValues {

        String stepPrompt = "";
        String existingFilePath = "";
    }
}
