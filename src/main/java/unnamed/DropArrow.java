/*
 * Paints a fixed 6 by 7 pixel black triangle pointing right, with corners at (0,0), (0,6) and
 * (5,3), and reports that size as its current, preferred and minimum size, so a layout cannot
 * stretch it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class DropArrow extends JComponent {

    private final TabHeader owner;

    DropArrow(TabHeader owner) {
        this.owner = owner;
    }

    public Dimension getSize() {
        return new Dimension(6, 7);
    }

    public Dimension getPreferredSize() {
        return getSize();
    }

    public Dimension getMinimumSize() {
        return getSize();
    }

    public void paintComponent(Graphics g) {
        int[] x = {0, 0, 5};
        int[] y = {0, 6, 3};
        int d = 3;

        g.setColor(Color.black);
        g.drawPolygon(x, y, d);
        g.fillPolygon(x, y, d);
    }
}
