/*
 * A static registry that passes rename and deletion notices to every registered InstanceObserver,
 * in the order they registered. register ignores an observer the list already contains by equals,
 * so no observer is notified twice for one event. unregister removes it if present and does
 * nothing otherwise.
 */
package org.valvoVo.tools.common;

import java.util.ArrayList;

import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;

public class InstanceNotifier
{
    private static ArrayList<InstanceObserver> observers = new ArrayList<InstanceObserver>();

    private InstanceNotifier()
    {
    }

    public static void renameInstance(Instance instance)
    {
        for (int i = 0; i < observers.size(); i++)
        {
            observers.get(i).renameInstance(instance);
        }
    }

    public static void deletingInstance(InstanceInfo instance)
    {
        for (int i = 0; i < observers.size(); i++)
        {
            observers.get(i).deletingInstance(instance);
        }
    }

    public static void register(InstanceObserver observer)
    {
        if (!observers.contains(observer))
        {
            observers.add(observer);
        }
    }

    public static void unregister(InstanceObserver observer)
    {
        if (observers.contains(observer))
        {
            observers.remove(observer);
        }
    }
}
