/*
 * Viewport for the column view of a ColumnScrollPane. It is sized to a fixed width, or to the
 * pane's width minus its vertical scroll bar, and it is scrolled sideways by mapping an outside
 * scroll bar's value onto the part of the view that overflows. The owner must be a
 * ColumnScrollPane, because every cast here relies on it.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class ColumnScrollViewport extends RowViewport implements AdjustmentListener {
  private JScrollPane scrollPane;
  public JScrollBar scrollBar = null;
  public ColumnScrollViewport(JScrollPane owner){
    super(owner);
    scrollPane = owner;
    setRowHeight(((ColumnScrollPane)scrollPane).getColumnView().getRowHeight());
    ((ColumnScrollPane)scrollPane).getColumnView().setOpaque(false);
  }
  public Dimension getPreferredSize(){
    Dimension d = super.getPreferredSize();
    if(d != null){
      int viewportWidth = ((ColumnScrollPane)scrollPane).getColumnView().fixedWidth;
      if(viewportWidth > 0){
        d = new Dimension(viewportWidth, d.height);
      }else{
        // With no fixed width, a pane 500 wide with a 16-pixel vertical bar gives 500 - (16 + 4) =
        // 480.
        d = new Dimension(((ColumnScrollPane)scrollPane).getSize().width - (scrollPane.getVerticalScrollBar().getSize().width + 4), d.height);
      }
    }
    return d;
  }
  public Dimension getMaximumSize(){
    return getPreferredSize();
  }
  public Dimension getMinimumSize(){
    return getPreferredSize();
  }
  public void adjustmentValueChanged(AdjustmentEvent e){
    // Reads the bar from the event source, not from the scrollBar field.
    JScrollBar scrollBar = (JScrollBar)e.getSource();
    int scrollValue = scrollBar.getValue();
    int scrollBarWidth = scrollBar.getMaximum();
    int viewportScrollableWidth = ((ColumnScrollPane)scrollPane).getColumnView().getSize().width - getViewRect().width;
    // Value 50 of maximum 100 over 400 overflow pixels gives x = 50 * 400 / 100 = 200, and y stays
    // where it was.
    int scrollX = (scrollValue * viewportScrollableWidth)/scrollBarWidth;
    int scrollY = getViewPosition().y;
    setViewPosition(new Point(scrollX, scrollY));
  }
  public void updateScrollBarState(){
    JComponent view = (JComponent)getView();
    if(view.getPreferredSize().width < getViewRect().width){
      scrollBar.setEnabled(false);
    }else{
      scrollBar.setEnabled(true);
    }
  }
}
