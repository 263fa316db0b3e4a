/*
 * Column model whose total width is either the fixed width or the model's column count times that
 * width; for example, 4 columns of 80 give 320.
 */
package unnamed;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableModel;

public class UniformColumnModel extends DefaultTableColumnModel {
	public TableModel model;
	public int width;
	public boolean fixedWidth;

	public UniformColumnModel(TableModel model, int width, boolean fixedWidth) {
		super();
		this.model = model;
		this.width = width;
		this.fixedWidth = fixedWidth;
	}

	public int getTotalColumnWidth() {
		if (fixedWidth)
			return width;
		return model.getColumnCount() * width;
	}
}
