package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

/** Look of the designer's tabs. */
public class TabTheme {

    protected TabTheme() {
    }

    /** Font of a tab's name. */
    public static Font labelStyle() {
        return DesignerFonts.defaultFont;
    }

    /** Colour of a tab's name. */
    public static Color textStyle() {
        return DesignerColors.getTextColor();
    }

    /** Face of a tab that is not selected. */
    public static Color getTabColor() {
        return new Color(204, 204, 204);
    }

    /** Page under the tabs, which the selected tab merges into. */
    public static Color getPanelColor() {
        return DesignerColors.BACKGROUND;
    }

    /** Line along the top of the selected tab. */
    public static Color getAccentColor() {
        return DesignerColors.getHighlight();
    }

    /** Whether the platform's own look and feel is in use rather than the cross-platform one. */
    public static boolean usesNativeLook() {
        return UIManager.getLookAndFeel().isNativeLookAndFeel();
    }
}
