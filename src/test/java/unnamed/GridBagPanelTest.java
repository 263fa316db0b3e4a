/*
 * Adds a label and a stretching field to a 400×100 GridBagPanel and checks the layout against the
 * insets. In java.awt.GridBagConstraints, 17 is WEST, fill 2 is HORIZONTAL, fill 0 is NONE and
 * width 0 is REMAINDER.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class GridBagPanelTest {

    @Test
    public void tenArgumentAddLaysOutLabelAndStretchingField() {
        GridBagPanel panel = new GridBagPanel();
        JLabel label = new JLabel("Name:");
        JTextField field = new JTextField(5);
        // label: cell 0,0, no fill, west; field: cell 1,0, rest of the row, horizontal fill, weight 1
        panel.addComponent(label, 0, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
        panel.addComponent(field, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0, 0.0);
        panel.setSize(400, 100);
        panel.doLayout();

        // The label starts at its left inset of 10.
        assertEquals(10, label.getX());
        assertEquals(label.getX() + label.getWidth() + 5, field.getX());
        // The field stops at its right inset of 10, and with weight 1 it takes the spare width, so
        // it ends up wider than its five-column preferred size.
        assertEquals(400 - 10, field.getX() + field.getWidth());
        assertTrue(field.getWidth() > field.getPreferredSize().width);
    }
}
