package unnamed;

import java.awt.CardLayout;

/** Card layout of the designer's page panels: show(panel, name) brings up one page. */
public class DesignerCardLayout extends CardLayout {

    public DesignerCardLayout() {
    }
}
