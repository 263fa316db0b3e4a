// Stand-in for the installer runtime (host program, not part of this project): the texts that the shortcut folder panel (ShortcutLocAction) and its console step (ShortcutLocActionConsole) share: title and prompt of the link folder choice on Unix.
package com.zerog.ia.installer.actions;

import java.util.function.Supplier;

public interface UnixLinkFolderSettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    default String getUnixTitle() {
        return values().unixTitle;
    }

    default void setUnixTitle(String unixTitle) {
        values().unixTitle = unixTitle;
    }

    default String getUnixPrompt() {
        return values().unixPrompt;
    }

    default void setUnixPrompt(String unixPrompt) {
        values().unixPrompt = unixPrompt;
    }

    final class Values extends SharedValues {

        String unixTitle = "";
        String unixPrompt = "";
    }
}
