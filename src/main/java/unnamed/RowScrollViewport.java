package unnamed;

import javax.swing.JScrollPane;

public class RowScrollViewport extends RowViewport {
        private JScrollPane scrollPane;
        public RowScrollViewport(JScrollPane owner) {
                super(owner);
                scrollPane = owner;
                setRowHeight(((RowScrollPane)scrollPane).getRowView().getRowHeight());
                ((RowScrollPane)scrollPane).rowContent.setOpaque(false);
        }
}
