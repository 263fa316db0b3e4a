package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.plaf.UIResource;

/**
 * Gives a freshly built panel the designer's look: every component inside that still has the look
 * and feel's font takes the font of the panel it sits in, and check boxes, radio buttons and
 * nested plain panels let the background show through.
 */
public class PanelStyler {

    protected PanelStyler() {
    }

    public static void apply(Container panel) {
        Font font = panel.getFont();
        Component[] children = panel.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component c = children[i];
            if (font != null && (c.getFont() == null || c.getFont() instanceof UIResource))
                c.setFont(font);
            if (c instanceof JComponent && isSeeThrough(c))
                ((JComponent) c).setOpaque(false);
            if (c instanceof Container)
                apply((Container) c);
        }
    }

    private static boolean isSeeThrough(Component c) {
        if (c instanceof JCheckBox || c instanceof JRadioButton)
            return true;
        // panels that kept the look and feel's background
        return c instanceof JPanel && c.getBackground() instanceof UIResource;
    }
}
