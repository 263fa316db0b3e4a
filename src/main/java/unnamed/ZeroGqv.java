package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * ZeroGqv: the static grid add of the file chooser UIs; adds a component to a container that has
 * (or is given) a GridBagLayout, with the same ten constraints as {@link GridBagPanel#addComponent}.
 */
public class ZeroGqv {

    public static void addComponent(Container parent, Component child, int x, int y, int width, int height,
            int fill, Insets insets, int anchor, double weightX, double weightY) {
        if (!(parent.getLayout() instanceof GridBagLayout)) {
            parent.setLayout(new GridBagLayout());
        }
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.gridheight = height;
        c.fill = fill;
        c.insets = insets;
        c.anchor = anchor;
        c.weightx = weightX;
        c.weighty = weightY;
        parent.add(child, c);
    }
}
