package unnamed;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A scroll pane for a table in two parts: the row view (inside rowContent) sits in the row header
 * and the column view in the main viewport. Both scroll up and down together with the vertical
 * scroll bar; the column view scrolls sideways with a scroll bar of its own, which takes the place
 * of the pane's horizontal scroll bar and whose range is spread over the width the column view can
 * be scrolled.
 */
public class ColumnScrollPane extends JScrollPane {

    /** The table in the main viewport; a fixedWidth above 0 is the viewport's width in pixels. */
    public static class ColumnView extends JTable {
        public int fixedWidth;

        public ColumnView(TableModel model) {
            super(model);
            setAutoResizeMode(AUTO_RESIZE_OFF);
        }
    }

    public JComponent rowContent;
    private JTable rowView;
    private ColumnView columnView;
    private ColumnScrollViewport columnViewport;

    public ColumnScrollPane(JTable rowView, ColumnView columnView) {
        super(VERTICAL_SCROLLBAR_ALWAYS, HORIZONTAL_SCROLLBAR_ALWAYS);
        this.rowView = rowView;
        this.columnView = columnView;
        rowContent = new JPanel(new BorderLayout());
        rowContent.add(rowView, BorderLayout.NORTH);
        RowScrollViewport rowViewport = new RowScrollViewport(this);
        rowViewport.setView(rowContent);
        setRowHeader(rowViewport);
        columnViewport = new ColumnScrollViewport(this);
        columnViewport.setView(columnView);
        setViewport(columnViewport);
        columnViewport.scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 100);
        columnViewport.scrollBar.addAdjustmentListener(columnViewport);
        add(columnViewport.scrollBar);
    }

    public JTable getRowView() {
        return rowView;
    }

    public ColumnView getColumnView() {
        return columnView;
    }

    public void doLayout() {
        super.doLayout();
        columnViewport.scrollBar.setBounds(getHorizontalScrollBar().getBounds());
        getHorizontalScrollBar().setBounds(0, 0, 0, 0);
        columnViewport.updateScrollBarState();
    }
}
