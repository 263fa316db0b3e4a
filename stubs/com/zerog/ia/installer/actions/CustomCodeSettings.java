// Stand-in for the installer runtime (host program, not part of this project): the custom code that a custom action (CustomAction) and a custom rule (CustomRule) run: the archive it comes in, its class and the archives it needs.
package com.zerog.ia.installer.actions;

import java.util.Vector;
import java.util.function.Supplier;

public interface CustomCodeSettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    default String getResourcePath() {
        return values().resourcePath;
    }

    default void setResourcePath(String resourcePath) {
        values().resourcePath = resourcePath;
    }

    default String getResourceName() {
        return values().resourceName;
    }

    default void setResourceName(String resourceName) {
        values().resourceName = resourceName;
    }

    default String getClientClassFullName() {
        return values().clientClassFullName;
    }

    default void setClientClassFullName(String clientClassFullName) {
        values().clientClassFullName = clientClassFullName;
    }

    default Vector getDependencies() {
        return values().dependencies;
    }

    default void setDependencies(Vector dependencies) {
        values().dependencies = dependencies;
    }

    final class Values extends SharedValues {

        String resourcePath = "";
        String resourceName = "";
        String clientClassFullName = "";
        Vector dependencies = new Vector();

        public Values copy() {
            Values copy = (Values) super.copy();
            copy.dependencies = GeneralAction.copyOf(dependencies);
            return copy;
        }
    }
}
