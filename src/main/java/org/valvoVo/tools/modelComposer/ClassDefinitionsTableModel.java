/*
 * Adapts a caller-owned list of class definitions to a Swing table, one row per list position and
 * a fixed set of columns. Each add, set or remove changes the list first and then fires the event
 * for just the affected row, so any table listening to the model redraws that row.
 */
package org.valvoVo.tools.modelComposer;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.valvoVo.kernel.ClassDefinition;

/**
 * Read-only model with the columns Name, Class Name and Description over a list of class
 * definitions. The list is held by reference: the nodes read their edits back from it.
 *
 */
@SuppressWarnings("serial")
class ClassDefinitionsTableModel extends AbstractTableModel {

	/**
	 * The order here fixes the column index used in getValueAt: 0 is the name, 1 the class name,
	 * and any other index the description.
	 */
	private static final String[] COLUMNS = { "Name", "Class Name", "Description" };

	private ArrayList<ClassDefinition> classDefinitions;

	public ClassDefinitionsTableModel(ArrayList<ClassDefinition> classDefinitions) {
		this.classDefinitions = classDefinitions;
	}

	public ArrayList<ClassDefinition> getClassDefinitions() {
		return classDefinitions;
	}

	public ClassDefinition getClassDefinition(int row) {
		return classDefinitions.get(row);
	}

	public void addClassDefinition(ClassDefinition classDefinition) {
		classDefinitions.add(classDefinition);
		// After the add, the new definition is the last element, so size - 1 is its row; a list of
		// 3 grows to 4 and row 3 is announced.
		fireTableRowsInserted(classDefinitions.size() - 1, classDefinitions.size() - 1);
	}

	public void setClassDefinition(int row, ClassDefinition classDefinition) {
		classDefinitions.set(row, classDefinition);
		fireTableRowsUpdated(row, row);
	}

	public void removeClassDefinition(int row) {
		classDefinitions.remove(row);
		// The event is fired after the removal, when later rows have already moved up by one.
		fireTableRowsDeleted(row, row);
	}

	public int getRowCount() {
		return classDefinitions.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		ClassDefinition classDefinition = classDefinitions.get(row);
		switch (column) {
		case 0:
			return classDefinition.getName();
		case 1:
			return classDefinition.getClassName();
		// Reached for column 2 and also for any index other than 0 and 1.
		default:
			return classDefinition.getDescription();
		}
	}
}
