package unnamed;

import java.awt.GridLayout;

/** The column of page tabs at the left of a task page: one tab a row, all as wide as the widest. */
public class TabBar extends PlainContainer {

    public TabBar() {
        setLayout(new GridLayout(0, 1, 0, 4));
    }
}
