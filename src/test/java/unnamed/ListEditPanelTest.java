/*
 * Drives one ListEditPanel per test on the event thread, clicking its buttons and setting model
 * cells directly, while a Swing Timer answers the warning that a refused row opens. The first test
 * walks a blank key, a repeated key and a valid row; the second removes a row after an editor was
 * opened below it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import com.zerog.ia.installer.util.VariablePropertyData;

/**
 * The list editor adds, edits and removes rows, and its model refuses a row with a blank or a
 * repeated key: the warning lets the user keep editing or drop the row.
 */
public class ListEditPanelTest {

    @Test(timeout = 20000)
    public void addsEditsAndRefusesBadRows() throws Exception {
        final Vector records = new Vector();
        records.addElement(new VariablePropertyData("A", "1"));
        // The one-slot array carries the synced records out of the Runnable, whose captured locals
        // must be final.
        final Vector[] result = new Vector[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ListEditPanel panel = new ListEditPanel(VariablePropertyData.class);
                panel.setData(records);
                panel.selectFirstRow();

                // Add appends a row with a null key, so the count goes from 1 to 2.
                panel.addButton.doClick();
                assertEquals(2, panel.model.getRowCount());
                assertNull(panel.model.getValueAt(1, 0));

                // The timer is armed before the click because the warning is modal and blocks
                // doClick until answered; Keep Editing leaves the blank row, so the count stays 2.
                answerNextAlert("Keep Editing");
                panel.addButton.doClick();
                assertEquals(2, panel.model.getRowCount());

                // Key "A" repeats row 0's key; Delete Invalid Row drops the row and the count
                // falls back to 1.
                panel.model.setValueAt("A", 1, 0);
                answerNextAlert("Delete Invalid Row");
                panel.addButton.doClick();
                assertEquals(1, panel.model.getRowCount());

                panel.addButton.doClick();
                panel.model.setValueAt("B", 1, 0);
                panel.model.setValueAt("2", 1, 1);
                assertEquals(true, panel.canLeave());
                result[0] = panel.syncRecords();
            }
        });
        assertEquals("[A, 1, B, 2]", result[0].toString());
        assertEquals(records.elementAt(0), result[0].elementAt(0));
    }

    @Test(timeout = 20000)
    public void removingARowAboveTheEditedRowKeepsAddWorking() throws Exception {
        final Vector records = new Vector();
        records.addElement(new VariablePropertyData("A", "1"));
        records.addElement(new VariablePropertyData("B", "2"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ListEditPanel panel = new ListEditPanel(VariablePropertyData.class);
                panel.setData(records);
                // An editor is opened on row 1 and removed before row 0 is deleted; afterwards Add
                // must still append, giving 2 rows with B moved up to row 0.
                panel.table.editCellAt(1, 1, null);
                panel.table.removeEditor();
                panel.table.setRowSelectionInterval(0, 0);
                panel.removeButton.doClick();

                panel.addButton.doClick();
                assertEquals(2, panel.model.getRowCount());
                assertEquals("B", panel.model.getValueAt(0, 0));
            }
        });
    }

    /** Presses the button with the given label in the next warning that opens. */
    private static void answerNextAlert(final String label) {
        // The 200 ms timer fires on the event thread, which keeps dispatching inside the modal
        // warning's own event loop, so it can find the warning while the click that opened it
        // still waits.
        final Timer press = new Timer(200, null);
        press.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof AlertDialog && w.isShowing()) {
                    // Stopping first makes the timer answer only one warning.
                    press.stop();
                    find(w, label).doClick();
                    ((AlertDialog) w).dispose();
                    return;
                }
            }
        });
        press.start();
    }

    /**
     * Depth-first search in component order; returns the first button whose text equals the label,
     * or null.
     */
    private static JButton find(Container container, String label) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton && label.equals(((JButton) c).getText())) {
                return (JButton) c;
            }
            if (c instanceof Container) {
                JButton b = find((Container) c, label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
