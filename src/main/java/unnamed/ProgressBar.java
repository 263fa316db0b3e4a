package unnamed;

import java.awt.Dimension;

import javax.swing.JProgressBar;

/**
 * Progress bar of the designer's waiting windows: either running (an activity with no known end)
 * or counting from 0 to 100 through setValue.
 */
public class ProgressBar extends JProgressBar {

    public ProgressBar(boolean running) {
        super(0, 100);
        setIndeterminate(running);
        setPreferredSize(new Dimension(200, 16));
    }
}
