package org.valvoVo.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import org.valvoVo.util.ALSerializer;

/**
 * The persistence manager for {@link Setting}s which uses files located in the user's home directory.
 * 
 */
public class HomeFolderPersistenceManager extends SystemPersistenceManager {

	/**
	 * The properties to hold the settings.
	 */
	private Properties properties;

	/**
	 * The home directory's file of the properties.
	 */
	private File settings;
	
	
	/**
	 * Creates a {@link HomeFolderPersistenceManager}.
	 */
	public HomeFolderPersistenceManager() {
		// Settings live in a file named settings inside a folder named .al in the user's home.
		File home = new File(System.getProperties().getProperty("user.home") + File.separator + ".al");
		// The result of mkdir is not checked; if the folder is missing, writing the file below
		// throws SystemException.
		if (!home.exists())
			home.mkdir();

		properties = new Properties();
		settings = new File(home.getPath() + File.separator +  "settings");
		// On first use an empty file is written, so later runs load it instead.
		if (settings.exists()) {
			try {
				FileInputStream fis = new FileInputStream(settings);
				try {
					// Properties.load reads the file with the standard properties escaping and
					// ISO-8859-1 encoding.
					properties.load(fis);
				} finally {
					try {
						fis.close();
					} catch (Exception e) {
						// nothing to do
					}
				}
			} catch (Exception e) {
				throw new SystemException(e);
			}
		} else
			saveProperties();
	}

	/**
	 * Loads the stored settings. Actually a setting that is not loaded has the default value which is hard-coded.
	 * @return the stored settings.
	 */
	@Override
	public ArrayList<Setting> loadSettings() {
		ArrayList<Setting> list = new ArrayList<Setting>();

		Enumeration<?> propertyNames = properties.propertyNames();
		while (propertyNames.hasMoreElements()) {
			Setting setting = new Setting();
			setting.setName((String) propertyNames.nextElement());
			try {
				// Every value is a serialized string. One value that cannot be read fails the
				// whole load.
				setting.setValue(ALSerializer.getDefault().transformToObject(properties.getProperty(setting.getName())));
			} catch (Exception e) {
				throw new SystemException(e);
			}

			list.add(setting);

		}

		return list;
	}

	/**
	 * Loads a stored setting. Actually a setting that is not loaded has the default value which is hard-coded.
	 * @param name the name of the stored setting.
	 * @return the stored setting; null, if there is no stored setting.
	 */
	@Override
	public Setting loadSetting(String name) {
		// Only a missing key returns null; any present value, even an empty one, is deserialized.
		if (properties.getProperty(name) == null)
			return null;

		Setting setting = new Setting();
		setting.setName(name);
		try {
			setting.setValue(ALSerializer.getDefault().transformToObject(properties.getProperty(name)));
		} catch (Exception e) {
			throw new SystemException(e);
		}

		return setting;
	}

	/**
	 * Saves (create or updates) a setting.
	 * @param setting the setting to be saved.
	 */
	@Override
	public void saveSetting(Setting setting) {
		// Save, insert and update behave the same: setProperty overwrites an existing name.
		setProperty(setting);
	}

	/**
	 * Inserts a setting.
	 * @param setting the setting to be inserted.
	 */
	@Override
	public void insertSetting(Setting setting) {
		setProperty(setting);
	}

	/**
	 * Updates a setting.
	 * @param setting the setting to be updated.
	 */
	@Override
	public void updateSetting(Setting setting) {
		setProperty(setting);
	}

	/**
	 * Deletes a setting.
	 * @param name the name of the setting to be deleted.
	 */
	@Override
	public void deleteSetting(String name) {
		properties.remove(name);
		// Every change rewrites the whole file.
		saveProperties();
	}

	/**
	 * Sets and saves a property value.
	 * @param setting the setting to be set.
	 */
	private void setProperty(Setting setting) {
		try {
			// The value is serialized first, so on failure neither the properties nor the file
			// change.
			properties.setProperty(setting.getName(), ALSerializer.getDefault().transformToString(setting.getValue()));
		} catch (Exception e) {
			throw new SystemException(e);
		}
		saveProperties();
	}

	/**
	 * Saves all the properties.
	 */
	private void saveProperties() {
		try {
			FileOutputStream fos = new FileOutputStream(settings);
			try {
				// Properties.store also writes a timestamp comment line after this header.
				properties.store(fos, "Artificial Life Settings");
			} finally {
				try {
					fos.close();
				} catch (Exception e) {
					// nothing to do
				}
			}
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

}
