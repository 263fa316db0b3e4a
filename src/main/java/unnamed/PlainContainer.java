package unnamed;

import javax.swing.JPanel;

/** Plain panel of the designer; callers give it the layout they need. */
public class PlainContainer extends JPanel {

    public PlainContainer() {
    }
}
