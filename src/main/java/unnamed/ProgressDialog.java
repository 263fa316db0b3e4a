/*
 * Shows a message above an indeterminate progress bar in a fixed-size dialog while a task runs.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** A dialog that shows a message and a running progress bar while a long task works. */
public class ProgressDialog extends BaseDialog {

    public ProgressDialog(Frame owner, String title, String message, boolean modal) {
        super(owner, title, modal);
        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        panel.add(new JLabel(message), BorderLayout.NORTH);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        panel.add(bar, BorderLayout.CENTER);
        setContentPane(panel);
        // Closing from the title bar does nothing, so the dialog goes away only when code hides or
        // disposes it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        pack();
        // Keeps at least 320 pixels of width after pack.
        setSize(Math.max(getWidth(), 320), getHeight());
    }
}
