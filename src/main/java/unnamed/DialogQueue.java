package unnamed;

import java.awt.Dialog;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Shows dialogs one after another: a dialog put in the queue is shown when no earlier one of
 * the queue is showing any more. Meant for dialogs that open on their own (e.g. from a
 * background check), so they don't pile up.
 */
public class DialogQueue {

    private static DialogQueue instance;

    private final Vector waiting = new Vector();
    private Dialog showing;

    public static synchronized DialogQueue getInstance() {
        if (instance == null) {
            instance = new DialogQueue();
        }
        return instance;
    }

    /** Queues the dialog; it is shown on the event thread when its turn comes. */
    public void enqueue(final Dialog dialog) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                waiting.addElement(dialog);
                showNext();
            }
        });
    }

    private void showNext() {
        if (showing != null || waiting.isEmpty()) {
            return;
        }
        final Dialog next = (Dialog) waiting.remove(0);
        showing = next;
        next.addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent e) {
                next.removeComponentListener(this);
                showing = null;
                showNext();
            }
        });
        next.setVisible(true);
    }
}
