package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.Icon;

/**
 * An icon made of images drawn over each other: the first is the picture, the ones after it are
 * badges laid over its top left corner. The icon is as big as its largest image.
 */
public class BadgedIcon implements Icon {
    private final Image[] layers;

    public BadgedIcon(Vector images) {
        Vector present = new Vector();
        for (int i = 0; i < images.size(); i++) {
            if (images.elementAt(i) != null) {
                present.addElement(images.elementAt(i));
            }
        }
        layers = new Image[present.size()];
        present.copyInto(layers);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        for (int i = 0; i < layers.length; i++) {
            g.drawImage(layers[i], x, y, c);
        }
    }

    public int getIconWidth() {
        int width = 0;
        for (int i = 0; i < layers.length; i++) {
            width = Math.max(width, layers[i].getWidth(null));
        }
        return width;
    }

    public int getIconHeight() {
        int height = 0;
        for (int i = 0; i < layers.length; i++) {
            height = Math.max(height, layers[i].getHeight(null));
        }
        return height;
    }
}
