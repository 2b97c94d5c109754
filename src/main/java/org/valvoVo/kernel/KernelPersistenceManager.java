package org.valvoVo.kernel;

import java.util.ArrayList;

import org.valvoVo.util.ALUUID;

public abstract class KernelPersistenceManager {

    /**
     * Subclass should implement this method to convert a string containing the key back to a key.
     * @param keyString is a string containing the key.
     * @return a key which points to an object stored here.
     */
    public abstract Object parseKey(String keyString);

    /**
     * Loads an instance stored here by giving its key.
     * @param key points to an object stored here.
     * @return an instance.
     */
    public abstract Instance loadInstance(Object key);

    /**
     * Saves an instance here.
     */
    public abstract void saveInstance(Instance instance);

    /**
     * Deletes a particular instance stored here.
     * @param key to be used to point to an instance stored here.
     */
    public abstract void deleteInstance(Object key);

    /**
     * Loads the list of instance information.
     * @return list of instance infomation.
     */
    public abstract ArrayList<InstanceInfo> loadInstanceList();

    /**
     * Loads the list of instance information which need to be upgraded to a supported version.
     * @param supportedUniqueID is the unique identifier of supported models.
     * @param supportedRevision is the reversion of supported models.
     * @return a list of instance information which need to be upgraded to a supported version.
     */
    public ArrayList<InstanceInfo> loadInstanceListToUpgrade(ALUUID supportedUniqueID, int supportedRevision){

        // checks the instance list
        ArrayList<InstanceInfo> supportedInstanceInfos = loadInstanceList();
        ArrayList<InstanceInfo> instanceInfosToUpgrade = new ArrayList<InstanceInfo>();

        for(int i = 0; i < supportedInstanceInfos.size(); i++){
            InstanceInfo ii = supportedInstanceInfos.get(i);
            if(supportedUniqueID.equals(ii.getUniqueIdentifier()) &&
                    ii.getRevision() < supportedRevision){
                instanceInfosToUpgrade.add(ii);
            }
        }

        return instanceInfosToUpgrade;
    }

    /**
     * Copies an instance stored here by giving its key.
     * @param key points to an instance stored here.
     */
    public abstract InstanceInfo copyInstance(Object key);

    /**
     * Loads a Model stored here by giving its key.
     * @param key used to point to an object stored here.
     * @return a Model.
     */
    public abstract Model loadModel(Object key);

    /**
     * Saves a Model here.
     * @param m is a Model.
     */
    public abstract void saveModel(Model m);

    /**
     * Deletes a particular Model stored here.
     * @param key to be used to point to a Model stored here.
     */
    public abstract void deleteModel(Object key);

    /**
     * Loads the list of model information.
     * @param includeTemplates when it is <code>true</code>, model PMs loaded.
     * @param includeSaved when it is <code>true</code>, user model PMs loaded.
     */
    public abstract ArrayList<ModelInfo> loadModelList(boolean includeTemplates, boolean includeSaved);

    public abstract Skeleton loadSkeleton(Object objectKey);

    public abstract void saveSkeleton(Skeleton skeleton, Model model);

    private static KernelPersistenceManager pm;
    public static KernelPersistenceManager getDefault(){
        if(pm == null){
            pm = new DatabasePersistenceManager();
        }
        return pm;
    }

    public static void setDefault(KernelPersistenceManager aPm){
        pm = aPm;
    }
}
