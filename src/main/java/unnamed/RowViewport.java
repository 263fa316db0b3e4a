package unnamed;

import javax.swing.JScrollPane;

/**
 * A viewport of a scroll pane that draws its background stripes one row height apart, so they
 * line up with the rows of the table it shows and move with them as it scrolls.
 */
public class RowViewport extends StripedViewport {

    public RowViewport(JScrollPane owner) {
        super(owner);
    }

    public void setRowHeight(int height) {
        setRowSpacing(height);
    }
}
