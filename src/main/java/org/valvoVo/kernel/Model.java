package org.valvoVo.kernel;

import java.util.ArrayList;

/**
 * Model represnts the agent class of Artificial Life system. Framework must support
 * the class at run time so that they can create Artificial Life objects.
 *
 */
public final class Model {

    private Object key;
    private String name;
    private String description;
    private boolean isTemplate = true;
    private ArrayList<ViewClassDefinition> instanceViews = new ArrayList<ViewClassDefinition>();
    private ArrayList<ViewClassDefinition> groupViews = new ArrayList<ViewClassDefinition>();
    private ArrayList<ServiceClassDefinition> instanceServices = new ArrayList<ServiceClassDefinition>();
    private ArrayList<ServiceClassDefinition> groupServices = new ArrayList<ServiceClassDefinition>();
    private ArrayList<ProcessClassDefinition> processes = new ArrayList<ProcessClassDefinition>();
    private ModelInfo modelInfo;
    private KernelPersistenceManager persistenceManager;

    public Model() {
    }

    public Model(String name, String description) {
        this();
        this.name = name;
        this.description = description;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
        if (modelInfo != null) {
            modelInfo.setKey(key);
        }
    }

    public void resetKeys() {
        key = null;
        if (modelInfo != null) {
            modelInfo.setKey(null);
        }

        for (int i = 0; i < instanceViews.size(); i++) {
            instanceViews.get(i).resetKeys();
        }
        for (int i = 0; i < groupViews.size(); i++) {
            groupViews.get(i).resetKeys();
        }
        for (int i = 0; i < instanceServices.size(); i++) {
            instanceServices.get(i).resetKeys();
        }
        for (int i = 0; i < groupServices.size(); i++) {
            groupServices.get(i).resetKeys();
        }
        for (int i = 0; i < processes.size(); i++) {
            processes.get(i).resetKeys();
        }
    }

    /**
     * name is an unique identifier of this class.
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
        if (modelInfo != null) {
            modelInfo.setName(name);
        }
    }

    /**
     * A description of this class.
     * @return a string.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     * @param description is a string.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns <code>true</code> when it is a template.
     */
    public boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(boolean b) {
        isTemplate = b;
        if (modelInfo != null) {
            modelInfo.setIsTemplate(isTemplate);
        }
    }

    /**
     * The array list of instance views.
     */
    public ArrayList<ViewClassDefinition> getInstanceViews() {
        return instanceViews;
    }

    public void setInstanceViews(ArrayList<ViewClassDefinition> views) {
        instanceViews = views;
    }

    /**
     * The array list of group views.
     */
    public ArrayList<ViewClassDefinition> getGroupViews() {
        return groupViews;
    }

    public void setGroupViews(ArrayList<ViewClassDefinition> views) {
        groupViews = views;
    }

    /**
     * The array list of instance services.
     */
    public ArrayList<ServiceClassDefinition> getInstanceServices() {
        return instanceServices;
    }

    public void setInstanceServices(ArrayList<ServiceClassDefinition> services) {
        instanceServices = services;
    }

    /**
     * The array list of group services.
     */
    public ArrayList<ServiceClassDefinition> getGroupServices() {
        return groupServices;
    }

    public void setGroupServices(ArrayList<ServiceClassDefinition> services) {
        groupServices = services;
    }

    /**
     * The array list of processes.
     */
    public ArrayList<ProcessClassDefinition> getProcesses() {
        return processes;
    }

    public void setProcesses(ArrayList<ProcessClassDefinition> processes) {
        this.processes = processes;
    }

    /**
     * Checks if a model is saved.
     * @return <code>true</code> when a model is saved. <code>false</code> when a model is not saved.
     */
    public boolean isSaved() {

        if (key == null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof Model && key != null) {
            if (key.equals(((Model) obj).getKey())) {
                return true;
            }
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + (key != null ? key.hashCode() : 0);
        return hash;
    }

    public Model newModel() {

        Model tm = new Model();
        tm.setName(name);
        tm.setDescription(description);
        tm.setIsTemplate(false);
        for (int i = 0; i < instanceViews.size(); i++) {
            tm.getInstanceViews().add((ViewClassDefinition) instanceViews.get(i).duplicate());
        }
        for (int i = 0; i < groupViews.size(); i++) {
            tm.getGroupViews().add((ViewClassDefinition) groupViews.get(i).duplicate());
        }
        for (int i = 0; i < instanceServices.size(); i++) {
            tm.getInstanceServices().add((ServiceClassDefinition) instanceServices.get(i).duplicate());
        }
        for (int i = 0; i < groupServices.size(); i++) {
            tm.getGroupServices().add((ServiceClassDefinition) groupServices.get(i).duplicate());
        }
        for (int i = 0; i < processes.size(); i++) {
            tm.getProcesses().add((ProcessClassDefinition) processes.get(i).duplicate());
        }
        tm.setPersistenceManager(persistenceManager);

        return tm;
    }

    public KernelPersistenceManager getPersistenceManager() {
        return persistenceManager;
    }

    public void setPersistenceManager(KernelPersistenceManager persistenceManager) {
        this.persistenceManager = persistenceManager;

        if (modelInfo != null) {
            modelInfo.setPersistenceManager(persistenceManager);
        }
    }

    /**
     * Returns the information of this model.
     * @return an information of this model.
     */
    public ModelInfo getModelInfo() {
        if (modelInfo == null) {
            modelInfo = new ModelInfo(persistenceManager);
            modelInfo.setKey(key);
            modelInfo.setName(name);
            modelInfo.setIsTemplate(isTemplate);
            modelInfo.setModel(this);
        }
        return modelInfo;
    }

    /**
     * Saves this model.
     */
    public void save() {
        if (persistenceManager == null) {
            setPersistenceManager(KernelPersistenceManager.getDefault());
        }
        persistenceManager.saveModel(this);
    }
}
