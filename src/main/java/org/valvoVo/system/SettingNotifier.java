/*
 * Static broadcaster that forwards each setting change or deletion to every registered
 * SettingObserver, in registration order, through one shared observer list. register does not
 * check for duplicates, so an observer added twice gets each event twice.
 */
package org.valvoVo.system;

import java.util.ArrayList;

public class SettingNotifier {

    private static ArrayList<SettingObserver> observers = new ArrayList<SettingObserver>();
    
    private SettingNotifier() {
        
    }
    
    public static void setSetting(Setting setting) {
        for(int i = 0; i < observers.size(); i++) {
            observers.get(i).setSetting(setting);
        }
    }
    
    public static void deleteSetting(String settingName) {
    	for(int i = 0; i < observers.size(); i++) {
            observers.get(i).deleteSetting(settingName);
        }
    }
    
    public static void register(SettingObserver observer) {
        observers.add(observer);
    }
    
    public static void unregister(SettingObserver observer) {
        // ArrayList.remove drops only the first occurrence of a twice-registered observer.
        observers.remove(observer);
    }
}
