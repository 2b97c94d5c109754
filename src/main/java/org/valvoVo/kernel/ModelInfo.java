package org.valvoVo.kernel;

/**
 * An information of model.
 */
public final class ModelInfo {

    private KernelPersistenceManager persistenceManager;
    private Object key;
    private String name;
    private boolean isTemplate;
    private Model model;

    public ModelInfo(KernelPersistenceManager persistenceManager) {
        this.persistenceManager = persistenceManager;
    }

    /**
     * An objec thas been used by a framework to obtain a model.
     * @return a model key.
     */
    public Object getKey() {
        return key;
    }

    /**
     * Sets the key.
     * @param key a model key.
     */
    public void setKey(Object key) {
        this.key = key;
    }

    /**
     * Gets a unique identifier of this class.
     * @return a string.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     * @param name is an unique identifier.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Checks if a model is a template.
     * @returns <code>true</code> when a model is a template.
     */
    public boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public Model getModel() {
        if (model == null) {
            if (persistenceManager == null) {
                throw new KernelException("Persistence Manager not assigned.");
            }
            model = persistenceManager.loadModel(key);
        }
        return model;
    }

    void setModel(Model model) {
        this.model = model;
    }

    void setPersistenceManager(KernelPersistenceManager persistenceManager) {
        this.persistenceManager = persistenceManager;
    }

    /**
     * Checks if this model information is an information of model.
     * @param model is a Model.
     * @return <code>true</code> when this model infomation is an information of model.
     */
    public boolean infoOf(Model model) {

        if (model == null || key == null || !key.equals(model.getKey())) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof ModelInfo && key != null) {
            if (key.equals(((ModelInfo) obj).getKey())) {
                return true;
            }
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 47 * hash + (key != null ? key.hashCode() : 0);
        return hash;
    }

    public void delete() {
        if (persistenceManager != null) {
            persistenceManager.deleteModel(key);
        }
    }
}
