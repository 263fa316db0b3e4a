package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class HeaderlessTable extends JTable {

	public HeaderlessTable(TableModel dm) {
		super(dm);
	}

	// Does not install the table header into an enclosing scroll pane.
	public void configureEnclosingScrollPane() {
	}
}
