/*
 * Shows a ClassesTableModel as a table with single-row selection, a fixed row height and preset
 * widths for its "Simple Name" and "Name" columns. stopEditing lets callers commit a cell edit
 * that is still in progress before they read the model.
 */
package org.valvoVo.tools.modelComposer;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

class ClassesTable extends JTable
{
    public ClassesTable(ClassesTableModel model)
    {
        setModel(model);

        TableColumn column = getColumn("Simple Name");
        column.setPreferredWidth(50);

        column =getColumn("Name");
        column.setPreferredWidth(100);

        setRowHeight(22);
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        setDragEnabled(false);
        getTableHeader().setReorderingAllowed(true);
        setColumnSelectionAllowed(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public Class getColumnClass(int c)
    {
        // The value in row 0 decides each column's class, and JTable picks the renderer and editor
        // from that class.
        return getValueAt(0, c).getClass();
    }

    public void stopEditing()
    {
        if (getCellEditor() != null)
        {
            getCellEditor().stopCellEditing();
        }
    }
}
