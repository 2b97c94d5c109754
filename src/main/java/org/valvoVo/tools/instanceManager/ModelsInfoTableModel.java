/*
 * Exposes a list of ModelInfo objects as a read-only two-column table with one row per element.
 * The first column holds the name and the second holds the template flag.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.valvoVo.kernel.ModelInfo;

@SuppressWarnings("serial")
class ModelsInfoTableModel extends AbstractTableModel {
    
    /**
     * Fixed header names; ModelsInfoTable looks up its columns by these exact strings.
     */
    private ArrayList<String> columns = new ArrayList<>();
    private ArrayList<ModelInfo> models;
    
    public ModelsInfoTableModel() {
        // Starts with an empty list, so the table has zero rows.
        this(new ArrayList<ModelInfo>());
    }
    
    public ModelsInfoTableModel(ArrayList<ModelInfo> models) {
        columns.add("Name");
        columns.add("Template");
        this.models = models;
    }
    
    public ArrayList<ModelInfo> getModels() {
        return models;
    }
    
    public void setModels(ArrayList<ModelInfo> models) {
        this.models = models;
    }
    
    public int getColumnCount() {
        return columns.size();
    }
    
    /**
     * Any column other than 0 returns the template flag, so only indexes 0 and 1 are meaningful.
     */
    public Object getValueAt(int row, int column) {
        ModelInfo model = models.get(row);
        if (column == 0) {
            return model.getName();
        }
        return model.getIsTemplate();
    }
    
    @Override
    public boolean isCellEditable(int row, int col) {
        // No cell can be edited from the table.
        return false;
    }
    
    public int getRowCount() {
        return models.size();
    }
    
    @Override
    public String getColumnName(int col) {
        return columns.get(col);
    }
    
}
