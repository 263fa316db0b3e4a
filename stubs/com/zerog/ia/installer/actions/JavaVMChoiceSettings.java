// Stand-in for the installer runtime (host program, not part of this project): the settings that the Java VM choice panel (ChooseJavaVMAction) and its console step (ChooseJavaVMActionConsole) share: which VMs the user may choose.
package com.zerog.ia.installer.actions;

import java.util.function.Supplier;

public interface JavaVMChoiceSettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    default String getHeader() {
        return values().header;
    }

    default void setHeader(String header) {
        values().header = header;
    }

    default boolean getUserHasVMChoice() {
        return values().userHasVMChoice;
    }

    default void setUserHasVMChoice(boolean userHasVMChoice) {
        values().userHasVMChoice = userHasVMChoice;
    }

    default boolean getCanUseJRE() {
        return values().canUseJRE;
    }

    default void setCanUseJRE(boolean canUseJRE) {
        values().canUseJRE = canUseJRE;
    }

    default boolean getCanUseJDK() {
        return values().canUseJDK;
    }

    default void setCanUseJDK(boolean canUseJDK) {
        values().canUseJDK = canUseJDK;
    }

    default boolean getCanUseMicrosoft() {
        return values().canUseMicrosoft;
    }

    default void setCanUseMicrosoft(boolean canUseMicrosoft) {
        values().canUseMicrosoft = canUseMicrosoft;
    }

    final class Values extends SharedValues {

        String header = "";
        boolean userHasVMChoice;
        boolean canUseJRE = true;
        boolean canUseJDK = true;
        boolean canUseMicrosoft;
    }
}
