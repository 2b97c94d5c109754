package org.valvoVo.system;

import java.util.ArrayList;

/**
 * Abstract settings store with one process-wide default instance.
 */
public abstract class SystemPersistenceManager {

    
    private static SystemPersistenceManager pm;
   

    public abstract ArrayList<Setting> loadSettings();
    
    /**
     * Settings and SettingsCache treat a null result as no stored setting.
     */
    public abstract Setting loadSetting(String name);
    
    /**
     * Checks for existence of setting. If setting exsists, setting is updated.
     * If it does not exsist, is is inserted.
     * 
     * @param setting Setting to be saved.
     */
    public abstract void saveSetting(Setting setting);
    
    /**
     * Inserts the new setting. Does not confirm that the setting not already saved.
     *
     * @param setting Setting to be inserted.
     * @see SystemPersistenceManager#saveSetting(Setting).
     */
    public abstract void insertSetting(Setting setting);
    
    /**
     * Updates an existing setting. Does not confirm that the setting is already saved.
     *
     * @param setting Setting to be updated.
     * @see SystemPersistenceManager#saveSetting(Setting).
     */
    public abstract void updateSetting(Setting setting);
    
    
    public abstract void deleteSetting(String name);
    
    /**
     * Creates a DatabasePersistenceManager on first use unless setDefault supplied another
     * instance first.
     */
    public static SystemPersistenceManager getDefault() {
        if(pm == null) {
            pm = new DatabasePersistenceManager();
        }
        return pm;
    }
    
    /**
     * Callers fetch getDefault on each use, so the change applies at once. Passing null makes the
     * next getDefault create a DatabasePersistenceManager again.
     */
    public static void setDefault(SystemPersistenceManager persistenceManager) {
    	pm = persistenceManager;
    }
}
