/*
 * Holds map update listeners and defers their notification while editing is on. Inside editing,
 * fireUpdated only records that something changed; setEditing(false) then sends one update if
 * anything did.
 */
package org.valvoVo.components.map;

import java.util.ArrayList;

public abstract class AbstractMap implements ALMap
{
    private ArrayList<MapUpdateListener> listeners = new ArrayList<MapUpdateListener>();
    private boolean editing, hasChanged;

    protected boolean getEditing()
    {
        return editing;
    }

    protected void setEditing(boolean editing)
    {
        this.editing = editing;
        if(!editing && hasChanged)
        {
            fireUpdated();
            hasChanged = false;
        }
    }

    public void addUpdateListener(MapUpdateListener listener)
    {
        listeners.add(listener);
    }

    public void removeUpdateListener(MapUpdateListener listener)
    {
        listeners.remove(listener);
    }
    
    protected void fireUpdated()
    {
        // Example: setEditing(true), two fireUpdated calls mark a change and call no one, then
        // setEditing(false) sends a single updated call.
        hasChanged = editing;
        if(!editing)
        {
            for(int i = 0; i < listeners.size(); i++)
            {
                listeners.get(i).updated(this);
            }
        }
    }
}
