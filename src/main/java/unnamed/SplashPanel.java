package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/** The band across the top of the designer window that shows the product logo at its right. */
public class SplashPanel extends JPanel
{
    private Image image;

    public SplashPanel()
    {
        setOpaque(false);
    }

    public void setImage(Image image)
    {
        this.image = image;
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize()
    {
        int width = image != null ? image.getWidth(this) : -1;
        int height = image != null ? image.getHeight(this) : -1;
        return new Dimension(Math.max(width, 0), Math.max(height, 30));
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (image != null)
        {
            int width = image.getWidth(this);
            int height = image.getHeight(this);
            if (width > 0 && height > 0)
                g.drawImage(image, getWidth() - width, (getHeight() - height) / 2, this);
        }
    }
}
