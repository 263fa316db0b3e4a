package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** Makes the image components of the designer's banners: 0 is the product logo. */
public class ImageFactory {

    public static final int LOGO = 0;

    private static final String[] IMAGES = { "com/zerog/ia/designer/images/Logo.png" };

    /** A label showing the image of that number (an empty label for an unknown number). */
    public static Object create(int image) {
        JLabel label = new JLabel();
        if (image >= 0 && image < IMAGES.length) {
            java.awt.Image loaded = GuiUtil.loadImage(IMAGES[image], label);
            if (loaded != null) {
                label.setIcon(new ImageIcon(loaded));
            }
        }
        return label;
    }
}
