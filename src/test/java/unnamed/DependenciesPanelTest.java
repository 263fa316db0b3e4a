/*
 * On the event thread, registers a listener that records the string form of the panel's
 * dependencies at each call. It then loads a one-row list, edits a cell and removes the row,
 * checking the records after each step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.installer.util.DependenciesPropertyData;

/**
 * The dependencies panel hands every edit of the list to its listeners at once, but loading a
 * list (a dashboard's refresh) is no edit.
 */
public class DependenciesPanelTest {

    @Test(timeout = 20000)
    public void editsReachTheListenersButLoadingDoesNot() throws Exception {
        final Vector deps = new Vector();
        deps.addElement(new DependenciesPropertyData("a.jar", "/lib", "lib/a.jar"));
        final Vector seen = new Vector();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DependenciesPanel panel = new DependenciesPanel();
                panel.addDependenciesListener(new DependenciesListener() {
                    public void dependenciesChanged(DependenciesPanel p) {
                        seen.addElement(String.valueOf(p.dependencies));
                    }
                });
                panel.setDependencies(deps);
                // Loading a list notifies no listener.
                assertEquals(0, seen.size());

                panel.model.setValueAt("b.jar", 0, 0);
                // Editing column 0 renames the entry and reports all three fields at once.
                assertEquals("[b.jar, /lib, lib/a.jar]", seen.lastElement());

                panel.table.setRowSelectionInterval(0, 0);
                panel.removeButton.doClick();
                // Removing the only row leaves the dependencies null, which String.valueOf records
                // as "null".
                assertEquals("null", seen.lastElement());
            }
        });
    }
}
