package unnamed;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Questions about the installed Swing look and feel.
 */
public class LookAndFeelUtil {

    public static boolean isAquaLookAndFeel() {
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        return lookAndFeel != null && "Aqua".equals(lookAndFeel.getID());
    }
}
