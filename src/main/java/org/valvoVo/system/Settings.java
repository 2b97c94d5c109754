/*
 * Entry point for settings. Reads go through a SettingsCache, which loads from the persistence
 * manager on a miss. Writes and deletes update the cache, which persists them, and are then
 * broadcast through SettingNotifier.
 */
package org.valvoVo.system;

import java.util.ArrayList;

public final class Settings {	
    
    private SettingsCache cache;
        
    Settings() {
        cache = new SettingsCache();
    }
    
    public Setting get(String name) {
    	return cache.getSetting(name);
    }
    
    public void setValue(String name, Object value) {
    	// get returns null for an unknown name, so setValue only works for settings that already
    	// exist.
    	Setting setting = get(name);
    	setting.setValue(value);
    	set(setting);
    }
    
    public void set(Setting setting) {
    	cache.setSetting(setting);
    	SettingNotifier.setSetting(setting);
    }
    
    public void delete(String name) {
    	cache.deleteSetting(name);
    	SettingNotifier.deleteSetting(name);
    }
    
    public void clearCache() {
    	cache.clear();
    }
    
    public ArrayList<Setting> getList() {
    	return SystemPersistenceManager.getDefault().loadSettings();
    }
    
    public void setDefault(String name, Object value) {
        Setting setting = SystemPersistenceManager.getDefault().loadSetting(name);
        // Example: setDefault("LOG_QUEUE_SIZE", 100) with no stored row creates the setting and
        // saves it through the cache without notifying observers; an existing stored value stays
        // unchanged.
        if(setting == null) {
            setting = new Setting();
            setting.setName(name);
            setting.setValue(value);
            cache.setSetting(setting);
        }
    }
}
