/*
 * Holds one shared list of open windows, made lazily by getInstance. Every method is synchronized,
 * and getWindows returns a fresh array, so callers can loop over it while other threads register
 * or unregister.
 */
package unnamed;

import java.awt.Window;
import java.util.Vector;

/**
 * Keeps the designer's open top-level windows.
 */
public class WindowRegistry {

    private static WindowRegistry instance;

    private final Vector windows = new Vector();

    public static synchronized WindowRegistry getInstance() {
        if (instance == null) {
            instance = new WindowRegistry();
        }
        return instance;
    }

    public synchronized void register(Window window) {
        // Duplicates are skipped, so a single unregister removes the window entirely.
        if (!windows.contains(window)) {
            windows.addElement(window);
        }
    }

    public synchronized void unregister(Window window) {
        windows.removeElement(window);
    }

    public synchronized Window[] getWindows() {
        Window[] result = new Window[windows.size()];
        windows.copyInto(result);
        return result;
    }
}
