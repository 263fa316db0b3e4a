package unnamed;

import javax.swing.JMenu;

/** Menu of the designer's menu bar. */
public class DesignerMenu extends JMenu {

    public DesignerMenu(String text) {
        super(text);
    }
}
