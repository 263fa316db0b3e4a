// Stand-in for the installer runtime (host program, not part of this project): the settings that the pre-installation summary panel (InstallSummary) and its console step (InstallSummaryConsole) share: what the summary shows.
package com.zerog.ia.installer.actions;

import java.util.Vector;
import java.util.function.Supplier;

public interface InstallSummarySettings {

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

    default boolean getShowProductName() {
        return values().showProductName;
    }

    default void setShowProductName(boolean showProductName) {
        values().showProductName = showProductName;
    }

    default boolean getShowInstallDir() {
        return values().showInstallDir;
    }

    default void setShowInstallDir(boolean showInstallDir) {
        values().showInstallDir = showInstallDir;
    }

    default boolean getShowShortcutDir() {
        return values().showShortcutDir;
    }

    default void setShowShortcutDir(boolean showShortcutDir) {
        values().showShortcutDir = showShortcutDir;
    }

    default boolean getShowInstallSets() {
        return values().showInstallSets;
    }

    default void setShowInstallSets(boolean showInstallSets) {
        values().showInstallSets = showInstallSets;
    }

    default boolean getShowInstallBundles() {
        return values().showInstallBundles;
    }

    default void setShowInstallBundles(boolean showInstallBundles) {
        values().showInstallBundles = showInstallBundles;
    }

    default boolean getShowJREDir() {
        return values().showJREDir;
    }

    default void setShowJREDir(boolean showJREDir) {
        values().showJREDir = showJREDir;
    }

    default boolean getShowDiskSpace() {
        return values().showDiskSpace;
    }

    default void setShowDiskSpace(boolean showDiskSpace) {
        values().showDiskSpace = showDiskSpace;
    }

    default Vector getFieldList() {
        return values().fieldList;
    }

    default void setFieldList(Vector fieldList) {
        values().fieldList = fieldList;
    }

    final class Values extends SharedValues {

        String stepPrompt = "";
        boolean showProductName = true;
        boolean showInstallDir = true;
        boolean showShortcutDir = true;
        boolean showInstallSets = true;
        boolean showInstallBundles = true;
        boolean showJREDir = true;
        boolean showDiskSpace = true;
        Vector fieldList = new Vector();

        public Values copy() {
            Values copy = (Values) super.copy();
            copy.fieldList = GeneralAction.copyOf(fieldList);
            return copy;
        }
    }
}
