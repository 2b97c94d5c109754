/*
 * A persistence manager that forwards every call to an XmlPersistenceManager. That manager stores
 * its data in al.xml, inside a ".al" folder in the user's home directory. The constructor creates
 * the folder if it is missing, so every operation reads and writes that one file.
 */
package org.valvoVo.kernel;

import java.io.File;
import java.util.ArrayList;

public class HomeFolderPersistenceManager extends KernelPersistenceManager {
	private KernelPersistenceManager pm;

	public HomeFolderPersistenceManager() {
		File home = new File(System.getProperties().getProperty("user.home")
				+ File.separator + ".al");

		// creates ".al" directory if it doesn't exist
		if (!home.exists()) {
			// The result of mkdir is not checked, so the XML manager is created with this path
			// even if the folder could not be made.
			home.mkdir();
		}

		// initializes the manager
		pm = new XmlPersistenceManager(new File(home.getPath() + File.separator
				+ "al.xml").getPath());
	}

	@Override
	public Object parseKey(String key) {
		return pm.parseKey(key);
	}

	@Override
	public Instance loadInstance(Object key) {
		return pm.loadInstance(key);
	}

	@Override
	public void saveInstance(Instance instance) {
		pm.saveInstance(instance);
	}

	@Override
	public void deleteInstance(Object key) {
		pm.deleteInstance(key);
	}

	@Override
	public ArrayList<InstanceInfo> loadInstanceList() {
		return pm.loadInstanceList();
	}

	@Override
	public InstanceInfo copyInstance(Object key) {
		return pm.copyInstance(key);
	}

	@Override
	public Model loadModel(Object key) {
		return pm.loadModel(key);
	}

	@Override
	public void saveModel(Model model) {
		pm.saveModel(model);
	}

	@Override
	public void deleteModel(Object key) {
		pm.deleteModel(key);
	}

	@Override
	public ArrayList<ModelInfo> loadModelList(boolean loadAll,
			boolean loadTemplates) {
		return pm.loadModelList(loadAll, loadTemplates);
	}

	@Override
	public Skeleton loadSkeleton(Object key) {
		return pm.loadSkeleton(key);
	}

	@Override
	public void saveSkeleton(Skeleton skeleton, Model model) {
		pm.saveSkeleton(skeleton, model);
	}
}
