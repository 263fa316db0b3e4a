/*
 * Tests DialogAddToList by acting as the user through a Swing Timer. enterAndPress builds the
 * prompt on the event thread and starts a one-shot timer before setVisible. The result is read
 * right after setVisible, so the test relies on that call blocking until the dialog closes.
 * Meanwhile the timer fills textField and clicks the named button. The owner frame is disposed
 * even if the block throws.
 */
package com.zerog.ia.designer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/**
 * The add-to-list prompt returns the typed text only when its OK button is pressed
 * (the alert dialog reports the pressed button).
 */
public class DialogAddToListTest {

    @Test(timeout = 20000)
    public void returnsTextOnlyForTheOkButton() throws Exception {
        assertEquals("abc", enterAndPress("abc", "OK"));
        assertNull(enterAndPress("abc", "Cancel"));
    }

    private static String enterAndPress(final String text, final String button) throws Exception {
        final JFrame owner = new JFrame();
        final String[] result = new String[1];
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    final DialogAddToList prompt = new DialogAddToList(owner, "Add", "Enter an entry.");
                    // The 300 ms delay lets the dialog appear before the text is set and the
                    // button is pressed, and the timer runs its action on the event thread.
                    Timer press = new Timer(300, e -> {
                        prompt.textField.setText(text);
                        find(prompt.dialog, button).doClick();
                    });
                    // The timer fires once, so the button is pressed only once.
                    press.setRepeats(false);
                    press.start();
                    prompt.setVisible(true);
                    result[0] = prompt.getText();
                    // The dialog is disposed after its text is read, so no window stays open
                    // between the two calls.
                    prompt.dialog.dispose();
                }
            });
        } finally {
            owner.dispose();
        }
        return result[0];
    }

    /**
     * Depth-first search for a JButton whose text equals the label exactly, or null if there is
     * none.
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
