package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A tab that selects a page: the task tabs down the side of the designer window and the page
 * tabs of a task. Clicking it selects it, unselects the other tabs in the same container and
 * tells its tab listener with an ActionEvent whose command is the tab's title. A selected tab is
 * drawn in its colour (the colour of the page it shows), an unselected one in the style's tab
 * colour, or with the tab images when they are there.
 */
public class TabButton extends JComponent
{
    /** The face of the tab when selected (the colour of its page). */
    public Color color;
    /** The colour of the page below the tab row. */
    public Color panelColor;
    /** The font of the tab's name. */
    public Font labelStyle;

    private final String title;
    private final TabImageSet images;
    private final TabStyle style;
    private Color textColor;
    private Color accentColor;
    private boolean selected = false;
    private boolean rolledOver = false;
    private boolean pressed = false;
    private ActionListener tabListener;

    public TabButton(String title, TabStyle style)
    {
        this(title, null, style);
    }

    public TabButton(String title, TabImageSet images, TabStyle style)
    {
        this.title = title;
        this.images = images;
        this.style = style != null ? style : new TabStyle();
        this.color = this.style.selectedColor;
        this.panelColor = TabTheme.getPanelColor();
        this.labelStyle = this.style.font;
        this.textColor = this.style.textColor;
        setName(title);
        setOpaque(true);
        addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent e)
            {
                rolledOver = true;
                repaint();
            }

            public void mouseExited(MouseEvent e)
            {
                rolledOver = false;
                pressed = false;
                repaint();
            }

            public void mousePressed(MouseEvent e)
            {
                pressed = true;
                repaint();
            }

            public void mouseReleased(MouseEvent e)
            {
                boolean click = pressed && contains(e.getPoint());
                pressed = false;
                if (click && isEnabled())
                    doClick();
                repaint();
            }
        });
    }

    public String getTitle()
    {
        return title;
    }

    public String getTabName()
    {
        return title;
    }

    public void setTabListener(ActionListener listener)
    {
        tabListener = listener;
    }

    public void setTextStyle(Color textColor)
    {
        this.textColor = textColor;
        repaint();
    }

    public void setAccentColor(Color accentColor)
    {
        this.accentColor = accentColor;
        repaint();
    }

    public void setPanelBackground(Color panelColor)
    {
        this.panelColor = panelColor;
        repaint();
    }

    public boolean isSelected()
    {
        return selected;
    }

    /** Selects or unselects the tab; a selected tab unselects the other tabs beside it. */
    public void setSelected(boolean selected)
    {
        this.selected = selected;
        if (selected)
        {
            Container parent = getParent();
            if (parent != null)
            {
                Component[] siblings = parent.getComponents();
                for (int i = 0; i < siblings.length; i++)
                {
                    if (siblings[i] != this && siblings[i] instanceof TabButton)
                        ((TabButton) siblings[i]).setSelected(false);
                }
            }
        }
        repaint();
    }

    /** Selects the tab and tells its listener, as a click does. */
    public void doClick()
    {
        setSelected(true);
        if (tabListener != null)
            tabListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, title));
    }

    public Dimension getPreferredSize()
    {
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        FontMetrics metrics = getFontMetrics(labelStyle != null ? labelStyle : getFont());
        return new Dimension(metrics.stringWidth(title) + 28, metrics.getHeight() + 10);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /** The image set's image for the tab's state, or null. */
    private Image imageFor(boolean isSelected, boolean isRolledOver, boolean isPressed)
    {
        if (images == null)
            return null;
        if (isSelected)
            return isRolledOver ? images.getRolloverImage() : images.selectedDownImage;
        if (isPressed)
            return images.getDownImage();
        return isRolledOver ? images.overImage : images.getUpImage();
    }

    protected void paintComponent(Graphics g)
    {
        int w = getWidth();
        int h = getHeight();
        Image image = imageFor(selected, rolledOver, pressed);
        if (image != null)
        {
            g.drawImage(image, 0, 0, w, h, this);
        }
        else
        {
            Color face = selected ? color : style.unselectedColor;
            if (!selected && rolledOver && face != null)
                face = face.brighter();
            g.setColor(face != null ? face : getBackground());
            g.fillRect(0, 0, w, h);
            g.setColor(selected ? face.brighter() : Color.gray);
            g.drawLine(0, 0, w - 1, 0);
            g.drawLine(0, 0, 0, h - 1);
            g.setColor(Color.darkGray);
            g.drawLine(w - 1, 0, w - 1, h - 1);
            if (!selected)
                g.drawLine(0, h - 1, w - 1, h - 1);
        }
        if (selected && accentColor != null)
        {
            g.setColor(accentColor);
            g.fillRect(1, 0, w - 2, 2);
        }
        Font font = labelStyle != null ? labelStyle : getFont();
        if (font != null)
        {
            g.setFont(selected ? font.deriveFont(Font.BOLD) : font);
            FontMetrics metrics = g.getFontMetrics();
            g.setColor(isEnabled() ? (textColor != null ? textColor : Color.black) : Color.gray);
            g.drawString(title, (w - metrics.stringWidth(title)) / 2, (h - metrics.getHeight()) / 2 + metrics.getAscent());
        }
    }
}
