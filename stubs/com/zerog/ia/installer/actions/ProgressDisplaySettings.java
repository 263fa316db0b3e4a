// Stand-in for the installer runtime (host program, not part of this project): what the installer shows while an action runs a process (ProcessAction and its kinds, ExecFile): a please-wait panel or an indeterminate progress dialog with a label.
package com.zerog.ia.installer.actions;

import java.util.function.Supplier;

public interface ProgressDisplaySettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    default boolean getShowPleaseWaitPanel() {
        return values().showPleaseWaitPanel;
    }

    default void setShowPleaseWaitPanel(boolean showPleaseWaitPanel) {
        values().showPleaseWaitPanel = showPleaseWaitPanel;
    }

    default boolean getShowIndeterminateDialog() {
        return values().showIndeterminateDialog;
    }

    default void setShowIndeterminateDialog(boolean showIndeterminateDialog) {
        values().showIndeterminateDialog = showIndeterminateDialog;
    }

    default String getDialogLabel() {
        return values().dialogLabel;
    }

    default void setDialogLabel(String dialogLabel) {
        values().dialogLabel = dialogLabel;
    }

    final class Values extends SharedValues {

        boolean showPleaseWaitPanel;
        boolean showIndeterminateDialog;
        String dialogLabel = "";
    }
}
