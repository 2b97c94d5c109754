package org.valvoVo.tools.instanceManager;

import java.text.SimpleDateFormat;

import javax.swing.table.DefaultTableCellRenderer;

import org.valvoVo.system.Log;

/**
 * Renders the log that the logs table model gives for its first column as the log's date.
 */
@SuppressWarnings("serial")
class LogsDateTableCellRenderer extends DefaultTableCellRenderer {
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected void setValue(Object value) {
        setText(value instanceof Log ? format.format(((Log) value).getDate()) : "");
    }
}
