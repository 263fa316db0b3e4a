package unnamed;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/** Small tool button that shows only an icon. */
public class IconButton extends JButton {

    public IconButton() {
        this(null);
    }

    public IconButton(Icon icon) {
        super(icon);
        setMargin(new Insets(2, 2, 2, 2));
        setFocusPainted(false);
    }
}
