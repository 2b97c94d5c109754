/*
 * Keeps settings in memory by name on top of the persistence manager. A lookup miss loads from
 * storage and caches the result, while sets and deletes change both the map and storage. Names
 * missing from storage are not cached, so each later lookup queries storage again.
 */
package org.valvoVo.system;

import java.util.concurrent.ConcurrentHashMap;

class SettingsCache {

    private ConcurrentHashMap<String, Setting> cache;
    
    public SettingsCache() {
        cache = new ConcurrentHashMap<String, Setting>();
    }
    
    public Setting getSetting(String name) {
        if(cache.containsKey(name)) {
            return cache.get(name);
        } else {
            Setting setting = SystemPersistenceManager.getDefault().loadSetting(name);
            if(setting == null) {
                return null;
            }
            cache.put(name, setting);
            return setting;
        }
    }
    
    public void setSetting(Setting setting) {
        // A name already in the map is taken to be stored, so only an update runs; otherwise
        // saveSetting chooses between insert and update itself.
        if(cache.containsKey(setting.getName())) {
            cache.replace(setting.getName(), setting);
            SystemPersistenceManager.getDefault().updateSetting(setting);
        } else {
            cache.put(setting.getName(), setting);
            SystemPersistenceManager.getDefault().saveSetting(setting);
        }
    }
    
    public void deleteSetting(String name) {
    	if(cache.containsKey(name)) {
    		cache.remove(name);
    	}
    	// Storage is deleted from even when the name was never cached.
    	SystemPersistenceManager.getDefault().deleteSetting(name);
    }
    
    /**
     * Only memory is emptied; stored rows remain, and the next getSetting reloads them.
     */
    public void clear() {
    	cache.clear();
    }
}
