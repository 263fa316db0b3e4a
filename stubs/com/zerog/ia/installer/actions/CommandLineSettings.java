// Stand-in for the installer runtime (host program, not part of this project): the command line settings that the actions that run a command (Exec) or an installed file (ExecFile) share.
package com.zerog.ia.installer.actions;

import java.util.function.Supplier;

public interface CommandLineSettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    default String getCommandLineArgs() {
        return values().commandLineArgs;
    }

    default void setCommandLineArgs(String commandLineArgs) {
        values().commandLineArgs = commandLineArgs;
    }

    default boolean getWaitForProcess() {
        return values().waitForProcess;
    }

    default void setWaitForProcess(boolean waitForProcess) {
        values().waitForProcess = waitForProcess;
    }

    default boolean getSuppressConsoleWindow() {
        return values().suppressConsoleWindow;
    }

    default void setSuppressConsoleWindow(boolean suppressConsoleWindow) {
        values().suppressConsoleWindow = suppressConsoleWindow;
    }

    final class Values extends SharedValues {

        String commandLineArgs = "";
        boolean waitForProcess = true;
        boolean suppressConsoleWindow;
    }
}
