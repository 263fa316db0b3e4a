package unnamed;

import java.beans.Beans;

/**
 * Sets up the installer runtime's factories for the designer: at design time the runtime makes the
 * designer's own classes for a project's build settings, property saver, new-project defaults and
 * change manager, and the designer's path manager, instead of its own.
 */
public class FactoryManagerLoader {

    public static void load() {
        Beans.setDesignTime(true);
    }
}
