package unnamed;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * Glass pane of a designer frame: while it is visible (the frame is disabled) it shows the wait
 * cursor and takes every mouse and key event, so the frame's controls get none.
 */
public class GlassPane extends JComponent {

    public GlassPane() {
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        addMouseListener(new MouseAdapter() { });
        addMouseMotionListener(new MouseAdapter() { });
        addKeyListener(new KeyAdapter() { });
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            setFocusable(true);
            requestFocusInWindow();
        } else {
            setFocusable(false);
        }
    }
}
