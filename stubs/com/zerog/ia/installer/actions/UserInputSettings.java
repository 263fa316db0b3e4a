// Stand-in for the installer runtime (host program, not part of this project): the settings that the user input panel (CreateDialog) and the user input console step (GetUserInputConsole) share: the prompt, the variable and the entries asked for.
package com.zerog.ia.installer.actions;

import java.util.Vector;
import java.util.function.Supplier;

public interface UserInputSettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    default String getPrompt() {
        return values().prompt;
    }

    default void setPrompt(String prompt) {
        values().prompt = prompt;
    }

    default String getVariableName() {
        return values().variableName;
    }

    default void setVariableName(String variableName) {
        values().variableName = variableName;
    }

    default Vector getEntryAtoms() {
        return values().entryAtoms;
    }

    default void setEntryAtoms(Vector entryAtoms) {
        values().entryAtoms = entryAtoms;
    }

    final class Values extends SharedValues {

        String prompt = "";
        String variableName = "";
        Vector entryAtoms = new Vector();

        public Values copy() {
            Values copy = (Values) super.copy();
            copy.entryAtoms = GeneralAction.copyOf(entryAtoms);
            return copy;
        }
    }
}
