/*
 * Callbacks that SettingNotifier invokes when a setting is stored or deleted.
 */
package org.valvoVo.system;

public interface SettingObserver {

    public void setSetting(Setting setting);
    public void deleteSetting(String settingName);
}
