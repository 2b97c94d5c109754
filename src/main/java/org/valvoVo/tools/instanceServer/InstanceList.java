package org.valvoVo.tools.instanceServer;

import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.util.ALAbstractList;

/**
 * List of currently open instances (running or stopped).  There should only ever be one instance of this class.
 */
public class InstanceList extends ALAbstractList
{
    /**
     * Add an Instance to the list.
     */
    public boolean add(Instance instance)
    {
        return addItem(instance);
    }

    /**
     * Get an Instance from the list.
     */
    public Instance get(int index)
    {
        return (Instance) getItem(index);
    }

    /**
     * Remove an Instance from the list.
     */
    public boolean remove(Instance instance)
    {
        return removeItem(instance);
    }

    /**
     * Remove an Instance from the list.
     */
    public Instance remove(int i)
    {
        return (Instance) removeItem(i);
    }

    /**
     * Find the Instance in the list described by the given info, or null if there is none.
     */
    public Instance find(InstanceInfo instanceInfo)
    {
        for (int i = 0; i < size(); i++)
        {
            Instance instance = get(i);
            if (instanceInfo.infoOf(instance))
            {
                return instance;
            }
        }
        return null;
    }
}
