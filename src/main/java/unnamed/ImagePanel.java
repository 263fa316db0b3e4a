package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;

import javax.swing.JPanel;

/**
 * Shows one image at its top left. setImagePath takes a path relative to the designer's folder
 * (such as "extras/PULogo.gif"), an absolute path, or a class path resource; without an image the
 * panel is empty.
 */
public class ImagePanel extends JPanel {

    private Image image;

    public ImagePanel() {
        setOpaque(false);
    }

    public void setImagePath(String path) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(Platform.getHomeDirectory(), path);
        }
        setImage(GuiUtil.loadImage(file.isFile() ? file.getPath() : path, this));
    }

    public void setImage(Image image) {
        this.image = image;
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        if (image == null) {
            return new Dimension(0, 0);
        }
        return new Dimension(Math.max(image.getWidth(this), 0), Math.max(image.getHeight(this), 0));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }
}
