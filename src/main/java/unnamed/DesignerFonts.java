package unnamed;

import java.awt.Font;

/** Fonts of the designer. */
public class DesignerFonts {

    public static final Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
    public static final Font titleFont = new Font("Dialog", Font.BOLD, 12);
    public static final Font menuFont = new Font("Dialog", Font.PLAIN, 12);
    /** Titles of the etched group borders. */
    public static final Font borderTitleFont = new Font("Dialog", Font.BOLD, 11);
    public static final Font small = new Font("Dialog", Font.PLAIN, 10);

    protected DesignerFonts() {
    }

    /** Points by which buttons beside fields are set smaller than the default font. */
    public static int getSizeReduction() {
        return 1;
    }
}
