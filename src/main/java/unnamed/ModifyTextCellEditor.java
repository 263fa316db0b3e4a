/*
 * Edits a table cell's text in a dialog instead of inside the cell. When the table asks for the
 * editor component, the cell coordinates are stored and a dialog is built around the shared text
 * area. The text area is preloaded with the cell's value, the dialog is shown, and an empty label
 * is returned as the in-cell component. The OK listener writes the text to the model and the
 * cancel listener discards it. Both then remove the editor, hide the dialog and fire a structure
 * change on the model.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public class ModifyTextCellEditor implements TableCellEditor {

	private static final GridBagConstraints constraints = null;
	public JLabel label;	
	public JTable table;
	public int row;
	public int column;
	public Object value = null;
	public DesignerTextArea textField;
	public BaseDialog dialog = null;

	/**
	 * Writes straight to the model at the stored row and column. The model must be an
	 * AbstractTableModel for the cast that follows.
	 */
	public ActionListener okListener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			table.getModel().setValueAt(textField.getText(), row, column);
			table.removeEditor();
			dialog.setVisible(false);
			((AbstractTableModel)table.getModel()).fireTableStructureChanged();
		}
	};

	public ActionListener cancelListener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			table.removeEditor();
			dialog.setVisible(false);
			((AbstractTableModel)table.getModel()).fireTableStructureChanged();
		}
	};

	private static JTable defaultTable = new JTable();
	
	public ModifyTextCellEditor() {
		textField = new DesignerTextArea("", 12, 36);
		textField.setFont(Fonts.defaultFont);
	}

	/**
	 * Builds a dialog owned by the component's frame and wraps the content pane in an OK/Cancel
	 * panel that fills the grid cell. The dialog is packed but not shown.
	 */
	public static BaseDialog createDialog(Component component,
																		String title,
																		JComponent contentPane,
																		ActionListener okListener,
																		ActionListener cancelListener) { 
																		
		GridBagPanel e = new GridBagPanel();	    																	
		BaseDialog dialog = new BaseDialog(GuiUtil.getFrame(component), true);
		dialog.ownerComponent = component;
		OkCancelPanel buttonPanel = new OkCancelPanel(contentPane, title, false);
		buttonPanel.addAcceptListener(okListener);
		buttonPanel.addCancelListener(cancelListener);
		e.addComponent(buttonPanel, 0, 0, 1, 1, 1, new Insets(5, 0, 5, 5), GridBagConstraints.CENTER, 1.0, 1.0);
		Container topContent = dialog.getContentPane();
		topContent.add(e);
		dialog.setTitle(title);
		dialog.pack();
		return dialog;
	}	
	
	public void addCellEditorListener(CellEditorListener l) { }
	
	public void cancelCellEditing() { 
		System.err.println("call to cancelCellEditing");
	}
	
	public Object getCellEditorValue() {
		System.err.println("getCellEditorValue() ");
		return textField.getText();
	}
	
	/**
	 * A mouse event starts editing only on a double click or more. Keyboard and other events
	 * always start it.
	 */
	public boolean isCellEditable(EventObject anEvent) { 
		if (anEvent instanceof MouseEvent) {
			MouseEvent me = (MouseEvent) anEvent;
			return me.getClickCount() >= 2;
		}
		return true;
	}
	
	public void removeCellEditorListener(CellEditorListener l) { }
	
	public boolean shouldSelectCell(EventObject anEvent) {	return true; }
	
	/**
	 * Hides the placeholder label. The dialog's listeners commit the value, so this only reports
	 * success.
	 */
	public boolean stopCellEditing() { 
		System.err.println("stopCellEditing()");		
		label.setVisible(false);
		return true;
	}
	
	/**
	 * A new dialog is built on every open. The cell's current value must be a String or null, or
	 * the cast fails.
	 */
	public void openDialog() {
		dialog = createDialog(table, "Modify Text", textField, okListener, cancelListener);
		String value = (String)table.getModel().getValueAt(row, column);
		textField.setText(value);
		GuiUtil.centerWindow(dialog);
		dialog.setVisible(true);	
	}
	
	/**
	 * The placeholder label is created only after openDialog returns.
	 */
	public Component getTableCellEditorComponent(JTable t, Object value, boolean isSel, int r, int c) {
		table = t;
		row = r;
		column = c;
		openDialog();
		label = new JLabel();
		return label;
	}
}
