package unnamed;

import javax.swing.JPanel;

/** Empty, see-through panel that takes up the spare room of a grid layout. */
public class FillerPanel extends JPanel {

    public FillerPanel() {
        setOpaque(false);
    }
}
