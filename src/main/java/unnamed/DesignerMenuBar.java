package unnamed;

import javax.swing.JMenuBar;

/** Menu bar of the designer window. */
public class DesignerMenuBar extends JMenuBar {

    public DesignerMenuBar() {
    }
}
