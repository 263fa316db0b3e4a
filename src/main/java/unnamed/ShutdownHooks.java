package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Holds objects that must outlive the session: each registered object is kept until the program
 * exits, and then its public finalize() is run (e.g. the file chooser favourites save themselves).
 */
public class ShutdownHooks {

    private static final Vector registered = new Vector();
    private static boolean hookAdded;

    public static synchronized void register(Object object) {
        if (registered.contains(object)) {
            return;
        }
        registered.addElement(object);
        if (!hookAdded) {
            hookAdded = true;
            Runtime.getRuntime().addShutdownHook(new Thread("ShutdownHooks") {
                public void run() {
                    runAll();
                }
            });
        }
    }

    static synchronized void runAll() {
        for (int i = 0; i < registered.size(); i++) {
            Object object = registered.elementAt(i);
            try {
                Method finalizer = object.getClass().getMethod("finalize");
                if (Modifier.isPublic(finalizer.getModifiers())) {
                    finalizer.invoke(object);
                }
            } catch (NoSuchMethodException e) {
                // Object.finalize is protected: nothing to run for this object
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
