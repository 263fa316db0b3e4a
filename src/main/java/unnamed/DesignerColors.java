package unnamed;

import java.awt.Color;

/** Colours of the designer's panels and of the text in its fields. */
public class DesignerColors {

    /** Background of the designer's panels and dialogs. */
    public static final Color BACKGROUND = new Color(238, 238, 238);

    protected DesignerColors() {
    }

    /** Text the user entered or that holds a valid value. */
    public static Color getTextColor() {
        return Color.black;
    }

    /** Placeholder shown in a field that has no value yet, such as "<Empty comment>". */
    public static Color getPlaceholderColor() {
        return Color.gray;
    }

    /** Text of a field or label that does not apply at the moment. */
    public static Color getInactiveTextColor() {
        return new Color(153, 153, 153);
    }

    /** Text of a field whose value is wrong. */
    public static Color getErrorColor() {
        return Color.red;
    }

    /** Background of trees and lists. */
    public static Color getTreeBackground() {
        return Color.white;
    }

    /** Colour that marks a tree entry, e.g. the drop target. */
    public static Color getHighlight() {
        return new Color(57, 148, 197);
    }

    public static Color getSelectionForeground() {
        return new Color(0, 0, 128);
    }

    /** Whether the panels are dark, so that light text is needed on them. */
    public static boolean isDarkScheme() {
        return (BACKGROUND.getRed() * 299 + BACKGROUND.getGreen() * 587 + BACKGROUND.getBlue() * 114) / 1000 < 128;
    }
}
