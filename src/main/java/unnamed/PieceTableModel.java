package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Base of the table models shown beside a page's tree (one row per tree node, e.g. the default
 * install set or the locales to build): the page it belongs to, and newDataAvailable to tell the
 * table that its values changed.
 */
public abstract class PieceTableModel extends AbstractTableModel
{
    /** The page the model belongs to. */
    public Object owner;

    public PieceTableModel(Object owner)
    {
        this.owner = owner;
    }

    /** The values (or rows) changed: the table shows them again. */
    public void newDataAvailable(TableModelEvent event)
    {
        fireTableChanged(event);
    }
}
