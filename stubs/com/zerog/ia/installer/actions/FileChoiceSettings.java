// Stand-in for the installer runtime (host program, not part of this project): the file that the file and folder operations (AbstractFileOperations) and a shortcut (CreateShortcut) act on: an installed file (their target action) or a file already on the target system.
package com.zerog.ia.installer.actions;

import java.util.function.Supplier;

public interface FileChoiceSettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    default boolean getUseInstalledFile() {
        return values().useInstalledFile;
    }

    default void setUseInstalledFile(boolean useInstalledFile) {
        values().useInstalledFile = useInstalledFile;
    }

    default String getExistingFilePath() {
        return values().existingFilePath;
    }

    default void setExistingFilePath(String existingFilePath) {
        values().existingFilePath = existingFilePath;
    }

    final class Values extends SharedValues {

        boolean useInstalledFile;
        String existingFilePath = "";
    }
}
