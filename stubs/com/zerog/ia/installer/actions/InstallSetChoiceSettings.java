// Stand-in for the installer runtime (host program, not part of this project): the settings that the install set choice panel (ChooseInstallSetAction) and its console step (ChooseInstallSetActionConsole) share.
package com.zerog.ia.installer.actions;

import java.util.function.Supplier;

public interface InstallSetChoiceSettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    default String getBundlesTitle() {
        return values().bundlesTitle;
    }

    default void setBundlesTitle(String bundlesTitle) {
        values().bundlesTitle = bundlesTitle;
    }

    default boolean getCustomize() {
        return values().customize;
    }

    default void setCustomize(boolean customize) {
        values().customize = customize;
    }

    default boolean getBundlesOnly() {
        return values().bundlesOnly;
    }

    default void setBundlesOnly(boolean bundlesOnly) {
        values().bundlesOnly = bundlesOnly;
    }

    final class Values extends SharedValues {

        String bundlesTitle = "";
        boolean customize;
        boolean bundlesOnly;
    }
}
