package org.valvoVo.kernel;

import java.util.ArrayList;

/**
 * A persistence manager for database.
 */
public class DatabasePersistenceManager extends KernelPersistenceManager {

	/** Creates a persistence manager. */
	public DatabasePersistenceManager() {
	}
	
	/**
	 * Converts a string key to a key object for the persistence manager. 
	 * @param key The string key.
	 * @return The key object.
	 */
	@Override
	public Object parseKey(String key) {
		// A non-numeric string throws NumberFormatException. The result is boxed as an Integer,
		// which DatabaseId.getId accepts.
		return Integer.parseInt(key);
	}

	/**
	 * Loads an instance.
	 * @param key The key of the instance.
	 * @return The instance.
	 */
	@Override
	public Instance loadInstance(Object key) {
		Instance instance = InstanceComponentMapper.getInstance().load(DatabaseId.getId(key));
		if (instance == null) {
			throw new KernelException("Instance not found.");
		}
		// Both the instance and its model are tagged with this manager, so a later save does not
		// reset their keys.
		instance.setPersistenceManager(this);
		instance.getModel().setPersistenceManager(this);
		return instance;
	}

	/**
	 * Saves an instance.
	 * @param instance The instance to be saved.
	 */
	@Override
	public void saveInstance(Instance instance) {
		boolean restart;
		// A running instance is stopped while it is saved and restarted afterwards. If the save
		// throws, it stays stopped.
		if (instance.isRunning()) {
			instance.stop();
			restart = true;			
		} else {
			restart = false;
		}
		// Keys assigned by another persistence manager mean nothing here. Resetting them makes the
		// mappers generate new Ids.
		if (instance.getPersistenceManager() != this) {
			instance.resetKeys();
			instance.getModel().resetKeys();
		}
		InstanceComponentMapper.getInstance().save(instance);
		instance.setPersistenceManager(this);
		instance.getModel().setPersistenceManager(this);
		if (restart) {
			instance.start();
		}
	}

	/**
	 * Deletes an instance.
	 * @param key The key of the instance.
	 */
	@Override
	public void deleteInstance(Object key) {
		InstanceComponentMapper.getInstance().delete(DatabaseId.getId(key));
	}
	
	/**
	 * Loads a list of instances.
	 * @return A list of instances.
	 */
	@Override
	public ArrayList<InstanceInfo> loadInstanceList() {
		return InstanceComponentMapper.getInstance().loadInstanceList(this);
	}
	
	/**
	 * Copies an instance.
	 * @param key The key of the source instance.
	 * @return The information of the new instance.
	 */
	@Override
	public InstanceInfo copyInstance(Object key) {
		Instance instance = InstanceComponentMapper.getInstance().load(DatabaseId.getId(key));
		if (instance == null) {
			throw new KernelException("Instance not found.");
		}
		// With the "Copy of " prefix, a source called "Pond" becomes "Copy of Pond". The copy's
		// model then takes that same name.
		instance.setName("Copy of " + instance.getName());		
		instance.resetKeys(false);
		instance.setModel(instance.getModel().newModel());
		instance.getModel().setName(instance.getName());
		InstanceComponentMapper.getInstance().save(instance);
		InstanceInfo ii = new InstanceInfo(this);
		ii.setKey(instance.getKey());	
		ii.setName(instance.getName());		
		ii.setUniqueIdentifier(instance.getUniqueIdentifier());
		ii.setRevision(instance.getRevision());
		return ii;
	}
	
	/**
	 * Loads a model.
	 * @param key The key of the model.
	 * @return The model.
	 */
	@Override
	public Model loadModel(Object key) {
		Model model = ModelMapper.getInstance().load(DatabaseId.getId(key));
		model.setPersistenceManager(this);
		return model;
	}

	/**
	 * Saves a model.
	 * @param model The model to be saved.
	 */
	@Override
	public void saveModel(Model model) {
		if (model.getPersistenceManager() != this) {
			model.resetKeys();
		}
		ModelMapper.getInstance().save(model);
		model.setPersistenceManager(this);
	}

	/**
	 * Deletes a model.
	 * @param key The key of the model.
	 */
	@Override
	public void deleteModel(Object key) {
		// A model still referenced by an instance cannot be deleted.
		if (InstanceComponentMapper.getInstance().isModelUsed(DatabaseId.getId(key))) {
			throw new KernelException("Cannot delete the model. It is attached to an instance.");
		}
		ModelMapper.getInstance().delete(DatabaseId.getId(key));
	}
	
	/**
	 * Loads a list of models.
	 * @param loadAll The flag which shows all of the models will be loaded or not.
	 * @param loadTemplates The flag which shows the templates will be included in the list or not.
	 * @return A list of models.
	 */
	@Override
	public ArrayList<ModelInfo> loadModelList(boolean loadAll, boolean loadTemplates) {
		return ModelMapper.getInstance().loadModelList(this, loadAll, loadTemplates);
	}
	
	/**
	 * Loads a skeleton.
	 * @param key The key of the parent of the skeleton.
	 * @return The skeleton.
	 */
	@Override
	public Skeleton loadSkeleton(Object key) {
		return InstanceComponentMapper.getInstance().loadSkeleton(DatabaseId.getId(key));
	}
	
	/**
	 * Saves a skeleton.
	 * @param skeleton The skeleton to be saved.
	 * @param model The parent of the skeleton.
	 */
	@Override
	public void saveSkeleton(Skeleton skeleton, Model model) {
		// A non-Integer key comes from another manager and is reset. A null key is left alone,
		// because the insert generates one anyway.
		if ((skeleton.getKey() != null) && !(skeleton.getKey() instanceof Integer)) {
			skeleton.resetKeys();
		}
		if (model.getPersistenceManager() != this) {
			model.resetKeys();
		}
		InstanceComponentMapper.getInstance().saveSkeleton(skeleton, model);
		model.setPersistenceManager(this);
	}
}
