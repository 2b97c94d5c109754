/*
 * Keeps recent log entries, newest first, as a read-only Swing table model with Date, Source and
 * Message columns. The constructor subscribes the model both to the system log stream and to
 * setting changes. Each incoming log is inserted at row 0 and the oldest rows are trimmed against
 * a size limit. That limit is read lazily from the settings, seeded with a default of 100 when the
 * setting is absent, and replaced whenever a matching setting is pushed.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.Log;
import org.valvoVo.system.Logger;
import org.valvoVo.system.Setting;
import org.valvoVo.system.SettingNotifier;
import org.valvoVo.system.SettingObserver;

class LogsTableModel extends AbstractTableModel implements Logger, SettingObserver {
	private static final int INSTANCE_MANAGER_MAX_LOG_SIZE = 100;

	private ArrayList<String> columns;
	private ArrayList<Log> logs;
	/**
	 * Zero means the limit has not been loaded yet; getMaxSize fills it in on first use, and
	 * setSetting can overwrite it at any time.
	 */
	private int maxSize;
	
	public LogsTableModel() {
		columns = new ArrayList<String>();
		columns.add("Date");
        columns.add("Source");
        columns.add("Message");
        
        logs = new ArrayList<Log>();
        ALSystem.logs.register(this);
        
        SettingNotifier.register(this);
	}
	
    public Log getLog(int index) {
        return logs.get(index);
    }
	
	//+++ TableModel start
	public int getColumnCount() {
		return columns.size();
	}

	public Object getValueAt(int row, int col) {
        Log log = logs.get(row); 
		if (col == 0) {
		    // Column 0 hands back the whole Log object rather than a formatted date, so the
		    // table's renderer decides how the date cell is shown.
		    return log;
		}
		else if (col == 1) {
		    return log.getSource();
		}
		else {
		    return log.getMessage();
		}
	}

	public int getRowCount() {
		return logs.size();
	}
	
	public String getColumnName(int col) {
		return columns.get(col);
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}
	//--- TableModel end
	
	public void clear() {
	    // Skips the change event when there is nothing to remove, so listeners are not refreshed
	    // for no reason.
	    if (logs.size() > 0) {
	        logs.clear();
	        fireTableDataChanged();
	    }
	}

    //+++ Setting start
	public void setSetting(Setting setting) {
    	// Matches by suffix, so any setting whose name ends with this text replaces the limit; the
    	// value must be an Integer or the cast throws ClassCastException.
    	if (setting.getName().endsWith("INSTANCE_MANAGER_MAX_LOG_SIZE")) {
    		maxSize = (Integer)setting.getValue();
    	}
    }
	
	public void deleteSetting(String settingName) {
    }
	//--- Setting end
	
	//+++ Logger start
	public void log(Log log) {
        logs.add(0, log);
        // The insert event is fired before any trimming, so listeners see row indices that match
        // the list after each single step.
        fireTableRowsInserted(0, 0);
        int size = logs.size();
        // Trims the oldest rows until the size is below the limit: with a limit of 100, the
        // hundredth insert drops the oldest row, leaving 99, and a lowered limit trims at once.
        while (size >= getMaxSize() && size > 0) {
            logs.remove(size - 1);
            super.fireTableRowsDeleted(size - 1, size - 1);
            size--;
        }
	}
	//--- Logger end
	
	private int getMaxSize() {
		// A stored value of 0 is indistinguishable from "not loaded", so in that case the settings
		// are read again on every call.
		if (maxSize == 0) {
			Setting setting = ALSystem.settings.get("INSTANCE_MANAGER_MAX_LOG_SIZE");
			if (setting == null) {
				ALSystem.settings.setDefault("INSTANCE_MANAGER_MAX_LOG_SIZE", INSTANCE_MANAGER_MAX_LOG_SIZE);
			    maxSize = INSTANCE_MANAGER_MAX_LOG_SIZE;
			}
			else {
				maxSize = (Integer)setting.getValue();
			}
		}
		return maxSize;
	}
}
