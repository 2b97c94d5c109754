package org.valvoVo.tools.modelComposer;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model with the columns Simple Name and Name over the classes a search found, in the
 * order found.
 *
 */
@SuppressWarnings("serial")
class ClassesTableModel extends AbstractTableModel {

	private static final String[] COLUMNS = { "Simple Name", "Name" };

	private ArrayList<Class> classes = new ArrayList<>();

	public ArrayList<Class> getClasses() {
		return classes;
	}

	/**
	 * Replaces the rows, which also clears the table's selection.
	 */
	public void setClasses(ArrayList<Class> classes) {
		this.classes = classes;
		fireTableDataChanged();
	}

	public int getRowCount() {
		return classes.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		return column == 0 ? classes.get(row).getSimpleName() : classes.get(row).getName();
	}
}
