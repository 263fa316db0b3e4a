package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Panel laid out by a GridBagLayout. addComponent places a component with the ten values of a
 * GridBagConstraints: cell, span (0 = REMAINDER), fill, insets, anchor and weights.
 */
public class GridBagPanel extends JPanel {

    public GridBagPanel() {
        super(new GridBagLayout());
    }

    public void addComponent(Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill,
                             Insets insets, int anchor, double weightx, double weighty) {
        GridBagConstraints c = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty,
                anchor, fill, insets, 0, 0);
        add(component, c);
    }
}
