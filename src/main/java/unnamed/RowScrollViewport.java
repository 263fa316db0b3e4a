/*
 * Viewport for a ColumnScrollPane's row view: it takes the view's row height and makes the pane's
 * row content non-opaque. The owner must be a ColumnScrollPane.
 */
package unnamed;

import javax.swing.JScrollPane;

public class RowScrollViewport extends RowViewport {
        private JScrollPane scrollPane;
        public RowScrollViewport(JScrollPane owner) {
                super(owner);
                scrollPane = owner;
                setRowHeight(((ColumnScrollPane)scrollPane).getRowView().getRowHeight());
                ((ColumnScrollPane)scrollPane).rowContent.setOpaque(false);
        }
}
