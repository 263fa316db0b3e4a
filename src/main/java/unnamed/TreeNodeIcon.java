package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

/**
 * The icon of one row of an action tree: the given image, or for an install piece the image of
 * its action class (com/zerog/ia/designer/images/actions/&lt;class name&gt;.png); a row whose
 * image is missing keeps the icon's room empty.
 */
public class TreeNodeIcon implements Icon {

    private static final int SIZE = 16;

    private final Component owner;
    private final Image image;

    public TreeNodeIcon(Component owner, Object value) {
        this.owner = owner;
        if (value instanceof Image) {
            image = (Image) value;
        } else if (value != null) {
            image = GuiUtil.loadImage("com/zerog/ia/designer/images/actions/" + value.getClass().getName().substring(value.getClass().getName().lastIndexOf('.') + 1) + ".png");
        } else {
            image = null;
        }
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (image != null) {
            g.drawImage(image, x, y, SIZE, SIZE, owner != null ? owner : c);
        }
    }

    public int getIconWidth() {
        return SIZE;
    }

    public int getIconHeight() {
        return SIZE;
    }
}
