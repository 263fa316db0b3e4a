package unnamed;

import java.awt.Image;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Icons that the designer's piece choosers show for piece classes of their own (such as a list's root). */
public class IconRegistry {

    private static final Hashtable icons = new Hashtable();

    private IconRegistry() {
    }

    /**
     * Shows pieces of pieceClass with the image at iconPath (a class path resource or a file);
     * name is what the piece class stands for (the choosers show each piece's own name).
     */
    public static void register(Class pieceClass, String name, String iconPath) {
        Image image = GuiUtil.loadImage(iconPath);
        if (image != null) {
            icons.put(pieceClass, new ImageIcon(image));
        } else {
            icons.remove(pieceClass);
        }
    }

    /** The icon registered for the class, or null. */
    public static Icon getIcon(Class pieceClass) {
        return (Icon) icons.get(pieceClass);
    }
}
