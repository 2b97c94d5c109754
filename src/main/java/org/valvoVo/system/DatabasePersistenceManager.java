package org.valvoVo.system;

import java.util.ArrayList;

/**
 * Every operation delegates to the SettingMapper singleton, so storage and errors follow that
 * mapper.
 */
public class DatabasePersistenceManager extends SystemPersistenceManager {

	/**
	 * Loads the stored settings. Actually a setting that is not loaded has the default value which is hard-coded.
	 * @return the stored settings.
	 */
	@Override
	public ArrayList<Setting> loadSettings() {
		return SettingMapper.getInstance().loadAll();
	}

	/**
	 * Loads a stored setting. Actually a setting that is not loaded has the default value which is hard-coded.
	 * @param name the name of the stored setting.
	 * @return the stored setting; null, if there is no stored setting.
	 */
	@Override
	public Setting loadSetting(String name) {
		// This returns whatever the mapper returns, null included, when no setting is stored.
		return SettingMapper.getInstance().load(name);
	}

	/**
	 * Saves (create or updates) a setting.
	 * @param setting the setting to be saved.
	 */
	@Override
	public void saveSetting(Setting setting) {
		// Save, insert and update map to separate mapper calls, unlike the home-folder manager.
		SettingMapper.getInstance().save(setting);
	}

	/**
	 * Inserts a setting.
	 * @param setting the setting to be inserted.
	 */
	@Override
	public void insertSetting(Setting setting) {
		SettingMapper.getInstance().insert(setting);
	}

	/**
	 * Updates a setting.
	 * @param setting the setting to be updated.
	 */
	@Override
	public void updateSetting(Setting setting) {
		SettingMapper.getInstance().update(setting);
	}

	/**
	 * Deletes a setting.
	 * @param name the name of the setting to be deleted.
	 */
	@Override
	public void deleteSetting(String name) {
		SettingMapper.getInstance().delete(name);
	}

}
