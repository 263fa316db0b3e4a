package unnamed;

import javax.swing.UIManager;

/**
 * The designer's look on Mac OS X: the menus go in the screen's menu bar and Swing uses the
 * system's look and feel.
 */
public class MacLookAndFeel {

    public static void register() {
        System.setProperty("apple.laf.useScreenMenuBar", "true");
        System.setProperty("com.apple.macos.useScreenMenuBar", "true");
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            System.err.println("InstallAnywhere: couldn't set the Mac OS X look and feel: " + e);
        }
    }
}
