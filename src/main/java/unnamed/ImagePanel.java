package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Shows one image at its natural size (the product logo at the top of the designer window, the
 * icon of an install set): set as an image, or as a resource or file path that is loaded.
 */
public class ImagePanel extends JPanel
{
    private Image image;

    public ImagePanel()
    {
        setOpaque(false);
    }

    public void setImage(Image image)
    {
        this.image = image;
        revalidate();
        repaint();
    }

    public void setImagePath(String path)
    {
        setImage(GuiUtil.loadImage(path, this));
    }

    public Dimension getPreferredSize()
    {
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        int width = image != null ? image.getWidth(this) : -1;
        int height = image != null ? image.getHeight(this) : -1;
        return new Dimension(Math.max(width, 0), Math.max(height, 0));
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (image != null)
            g.drawImage(image, 0, 0, this);
    }
}
