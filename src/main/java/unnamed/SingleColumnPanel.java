/*
 * Lays out components in one column, growing the GridLayout by one row on each add(Component)
 * call; rows start at 0, so the first add makes one row.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridLayout;

public class SingleColumnPanel extends GridBagPanel{
    private GridLayout gridLayout;

    public SingleColumnPanel() {
        super();
        setLayout(gridLayout = new GridLayout(0, 1));
    }
    public Component add(Component c) {
        // dynamically grow
        gridLayout.setRows(gridLayout.getRows() + 1);
        return super.add(c);
    }

}
