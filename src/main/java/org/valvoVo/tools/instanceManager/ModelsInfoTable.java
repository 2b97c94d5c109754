/*
 * Shows a ModelsInfoTableModel as a table with single-row selection, movable column headers and no
 * dragging, and gives the Name column a wider preferred width.
 */
package org.valvoVo.tools.instanceManager;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
class ModelsInfoTable extends JTable {
    
    public ModelsInfoTable(ModelsInfoTableModel model) {
        setModel(model);
        TableColumn column = getColumn("Name");
        column.setPreferredWidth(300);
        column = getColumn("Template");
        
        setRowHeight(22);
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        setDragEnabled(false);
        getTableHeader().setReorderingAllowed(true);
        setColumnSelectionAllowed(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    
    /**
     * Reports the runtime class of the first row's value in that column, so the renderer matches
     * what the model returns, for example the type of getIsTemplate for the second column.
     */
    @Override
    public Class getColumnClass(int column) {
        return getValueAt(0, column).getClass();
    }
    
    /**
     * Ends an edit in progress, if there is one; with no active editor it does nothing.
     */
    public void stopEditing() {
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }
    }
    
}
