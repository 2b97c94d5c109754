/*
 * JTable for the properties dialog. It uses a PropertiesTableModel, widens the Value column and
 * allows only single-row selection.
 */
package org.valvoVo.tools.common;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

class PropertiesTable extends JTable {
    public PropertiesTable() {
        this.setModel(new PropertiesTableModel());
        // getColumn looks columns up by header value, so the model must name one column exactly
        // Value.
        TableColumn tc = this.getColumn("Value");
        tc.setPreferredWidth(250);
        this.setRowHeight(22);
        this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.setDragEnabled(false);
        this.getTableHeader().setReorderingAllowed(true);
        this.setColumnSelectionAllowed(false);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
