package unnamed;

import java.awt.Image;

/**
 * The images a tab is drawn with: rolled over, pressed, up, selected and selected-rolled-over,
 * given as resource paths and loaded when first drawn. An image that is not on the class path
 * leaves the tab to be drawn in its style's colours.
 */
public class TabImages
{
    public final String overPath;
    public final String downPath;
    public final String upPath;
    public final String selectedPath;
    public final String selectedOverPath;
    private Image over;
    private Image down;
    private Image up;
    private Image selected;
    private Image selectedOver;
    private boolean loaded = false;

    public TabImages(String overPath, String downPath, String upPath, String selectedPath, String selectedOverPath)
    {
        this.overPath = overPath;
        this.downPath = downPath;
        this.upPath = upPath;
        this.selectedPath = selectedPath;
        this.selectedOverPath = selectedOverPath;
    }

    /** The image for the tab's state, or null. */
    public synchronized Image getImage(boolean isSelected, boolean rolledOver, boolean pressed)
    {
        if (!loaded)
        {
            over = GuiUtil.loadImage(overPath);
            down = GuiUtil.loadImage(downPath);
            up = GuiUtil.loadImage(upPath);
            selected = GuiUtil.loadImage(selectedPath);
            selectedOver = GuiUtil.loadImage(selectedOverPath);
            loaded = true;
        }
        if (isSelected)
            return rolledOver ? selectedOver : selected;
        if (pressed)
            return down;
        return rolledOver ? over : up;
    }
}
