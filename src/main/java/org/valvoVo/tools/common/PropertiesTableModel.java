/*
 * Read-only two-column table model over a PropertyList, one property per row. Name shows the
 * property's toString and Value shows its value's toString. setProperties swaps in the whole list
 * and fires a full data change.
 */
package org.valvoVo.tools.common;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.valvoVo.kernel.Property;
import org.valvoVo.kernel.PropertyList;

class PropertiesTableModel extends AbstractTableModel {
    private ArrayList<String> columns;
    private PropertyList properties;

    public PropertiesTableModel() {
        super();
        columns = new ArrayList<String>();
        columns.add("Name");
        columns.add("Value");
        this.properties = new PropertyList();
    }

    public void setProperties(PropertyList properties) {
        this.properties = properties;
        this.fireTableDataChanged();
    }

    public int getColumnCount() {
        return columns.size();
    }

    public Object getValueAt(int row, int col) {
        // Column 0 gives the name and any other column gives the value. A null value is returned
        // as null, which the default renderer shows as an empty cell.
        Property property = this.properties.get(row);
        if (col == 0) {
            return property.toString();
        } else {
            if (property.getValue() == null) {
                return null;

            } else {
                return property.getValue().toString();
            }
        }
    }

    public int getRowCount() {
        return this.properties.size();
    }

    public String getColumnName(int col) {
        return columns.get(col);
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }
}
