package unnamed;

import java.awt.Color;
import java.awt.Font;

/**
 * The look of a row of tabs: the face of a selected and of an unselected tab, and the font and
 * colour of their names. getActive and getInactive give the looks of the selected and the
 * unselected tab of a tabbed panel.
 */
public class TabStyle
{
    public Color selectedColor;
    public Color unselectedColor;
    public Font font;
    public Color textColor;

    public TabStyle()
    {
        this(TabTheme.getPanelColor(), TabTheme.getTabColor());
    }

    public TabStyle(Color selectedColor, Color unselectedColor)
    {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.font = TabTheme.labelStyle();
        this.textColor = TabTheme.textStyle();
    }

    /** The look of the selected tab of a tabbed panel. */
    public static TabStyle getActive()
    {
        return new TabStyle(TabTheme.getPanelColor(), TabTheme.getPanelColor());
    }

    /** The look of an unselected tab of a tabbed panel. */
    public static TabStyle getInactive()
    {
        return new TabStyle(TabTheme.getTabColor(), TabTheme.getTabColor());
    }
}
