/*
 * Edits a table cell through a button. Each time the table asks for the editor component, the
 * table, row and column are recorded and a fresh button is built. Clicking that button opens a
 * folder chooser, and any folder chosen is written straight into the table model. Editor listeners
 * are ignored and stopping editing always reports success, so values reach the table through the
 * model update in the click handler rather than through editor events.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that opens the Choose Folder dialog box
 */
public class ChooseFolderCellEditor implements TableCellEditor, ActionListener {

	/**
	 * Last folder chosen. It stays null when the chooser returns nothing, and it is not cleared
	 * between edits.
	 */
	public String value = null;
	public ActionButton chooseButton;
	public JTable table;
	public int row;
	public int column;

	
	public void addCellEditorListener(CellEditorListener l) { }
	public void cancelCellEditing() { }
	
	public Object getCellEditorValue() {
		if (value != null) {
			return value;
		}
		return null;
	}
	
	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}
	
	public void removeCellEditorListener(CellEditorListener l) { }
	
	public boolean shouldSelectCell(EventObject anEvent) { return true; }
	
	public boolean stopCellEditing() { return true; }
		
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == chooseButton) {
			// Opens the chooser at the designer's last directory. A null return means no folder
			// was picked, and the cell is then left as it was.
			value = FolderChooser.chooseFolder(GuiUtil.getFrame(table), DesignerEnvironment.getLastDirectory(), "Choose Folder"); 
			if (value != null) {
				table.getModel().setValueAt(value, row, column);
			} 
			// The editor is removed and the structure-changed event is fired whether or not a
			// folder was chosen, so the table leaves edit mode and repaints either way.
			table.removeEditor();
			((AbstractTableModel)table.getModel()).fireTableStructureChanged();
		}
	} 

	public void createButton() {
		chooseButton = new ActionButton("Choose Folder");
		chooseButton.addActionListener(this);		
	}

	/**
	 * Stores the cell coordinates that actionPerformed later writes to. A new button and listener
	 * are created on every call.
	 */
	public Component getTableCellEditorComponent(JTable t, Object value, boolean isSel, int r, int c) {
		table = t;
		row = r;
		column = c; 
		createButton();		
		return chooseButton;
	}
}
