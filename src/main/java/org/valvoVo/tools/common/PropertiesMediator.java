/*
 * Keeps a PropertiesTable in step with one component by rebuilding its rows on a timer. Callers
 * register the table first; then initialize reads the refresh delay from the settings, fills the
 * table once and schedules a repeating java.util.Timer task. Each tick hands the refresh to the
 * Swing event thread. terminate cancels the task and the timer.
 */
package org.valvoVo.tools.common;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.PropertyAdapter;
import org.valvoVo.kernel.PropertyList;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.Setting;

class PropertiesMediator {
    /**
     * Refresh delay in milliseconds, also stored as the setting's default when the setting is
     * missing.
     */
    private static final int TOOLS_COMMON_PROPERTIES_REFRESH_RATE = 500;
    //
    // PRIVATE ATTRIBUTES
    //

    private PropertiesDialog dialog;
    private PropertiesTable propertiesTable;
    private ALComponent alComponent;

    private java.util.Timer timer;
    private java.util.TimerTask task;

    /** Creates a new instance of PropertiesMediator */
    public PropertiesMediator() {
    }

    //
    // PUBLIC METHODS
    //

    public void initialize(ALComponent alc) {
        alComponent = alc;
        Setting setting = ALSystem.settings.get("TOOLS_COMMON_PROPERTIES_REFRESH_RATE");
        int delay;
        if (setting == null) {
        	ALSystem.settings.setDefault("TOOLS_COMMON_PROPERTIES_REFRESH_RATE", TOOLS_COMMON_PROPERTIES_REFRESH_RATE);
        	delay = TOOLS_COMMON_PROPERTIES_REFRESH_RATE;
        } else {
        	// The stored value is cast to Integer, so a setting that holds another type throws
        	// ClassCastException here.
        	delay = (Integer) setting.getValue();
        }
        
        setProperties();
        timer = new java.util.Timer();
        task = new java.util.TimerTask() {

            public void run() {
            	// Runs on the timer's own thread, so the refresh is handed to the Swing event thread.
            	java.awt.EventQueue.invokeLater(new Runnable() {
            		public void run() {
            			setProperties();
            		}
            	});
            }
        };
        // The first run is immediate, then one runs every delay milliseconds. A delay of zero or
        // less makes schedule throw IllegalArgumentException.
        timer.schedule(task, 0, delay);
    }

    public void terminate() {
        task.cancel();
        timer.cancel();
    }

    public void registerPropertyListDialog(PropertiesDialog pld) {
        this.dialog = pld;
    }

    public void registerPropertiesTable(PropertiesTable pt) {
        this.propertiesTable = pt;
    }

    // private helper methods

    private void setProperties() {
        // The selection is read before the model is replaced and restored afterwards, because a
        // full data change clears the JTable's selection.
        int selectedRow = propertiesTable.getSelectedRow();
        PropertyAdapter adapter = new PropertyAdapter(alComponent);
        PropertyList propertyList = adapter.getProperties();
        propertyList.sort();

        ((PropertiesTableModel) propertiesTable.getModel()).setProperties(propertyList);
        propertiesTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
    }
}
