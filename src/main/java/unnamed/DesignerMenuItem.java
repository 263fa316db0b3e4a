/*
 * A JMenuItem whose constructors pass straight to Swing.
 */
package unnamed;

import javax.swing.JMenuItem;

/** Item of a designer menu. */
public class DesignerMenuItem extends JMenuItem {

    public DesignerMenuItem(String text) {
        super(text);
    }

    /**
     * mnemonic is a key code, such as KeyEvent.VK_S.
     */
    public DesignerMenuItem(String text, int mnemonic) {
        super(text, mnemonic);
    }
}
