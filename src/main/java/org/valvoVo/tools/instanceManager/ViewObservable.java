package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import org.valvoVo.kernel.View;

/**
 * Keeps a list of ViewObservers and notifies each of them of state changes of a view.
 * The callback methods are always called with the view whose state is changing.
 */
public class ViewObservable
{
    private ArrayList<ViewObserver> observers = new ArrayList<ViewObserver>();

    //------------------------------------------------------------------------------------------------------------------
    /**
     * Add an Observer to the list of observers.
     * 
     * @param observer The observer to add.
     */
    public void addViewObserver(ViewObserver observer)
    {
        observers.add(observer);
    }

    /**
     * Get observer count.
     * 
     * @return number of Observers in this Observable
     */
    public int countViewObservers()
    {
        return observers.size();
    }

    /**
     * Remove an Observer from the Observable
     * 
     * @param observer Observer to remove from the Observable
     */
    public void deleteViewObserver(ViewObserver observer)
    {
        observers.remove(observer);
    }

    /**
     * Remove all Observers from the Observable
     */
    public void deleteViewObservers()
    {
        observers.clear();
    }

    /**
     * Notify all observers that this view was added.
     */
    public void notifyViewAdded(View view)
    {
        for (int i = 0; i < observers.size(); i++)
        {
            observers.get(i).notifyViewAdded(view);
        }
    }

    /**
     * Notify all observers that this view was removed.
     */
    public void notifyViewRemoved(View view)
    {
        for (int i = 0; i < observers.size(); i++)
        {
            observers.get(i).notifyViewRemoved(view);
        }
    }

    /**
     * Notify all observers that this view was renamed.
     */
    public void notifyViewRenamed(View view)
    {
        for (int i = 0; i < observers.size(); i++)
        {
            observers.get(i).notifyViewRenamed(view);
        }
    }

    /**
     * Notify all observers that this view was moved up in the sequence.
     */
    public void notifyViewMovedUp(View view)
    {
        for (int i = 0; i < observers.size(); i++)
        {
            observers.get(i).notifyViewMovedUp(view);
        }
    }

    /**
     * Notify all observers that this view was moved down in the sequence.
     */
    public void notifyViewMovedDown(View view)
    {
        for (int i = 0; i < observers.size(); i++)
        {
            observers.get(i).notifyViewMovedDown(view);
        }
    }

    /**
     * Notify all observers that this view was attached.
     */
    public void notifyViewAttached(View view)
    {
        for (int i = 0; i < observers.size(); i++)
        {
            observers.get(i).notifyViewAttached(view);
        }
    }

    /**
     * Notify all observers that this view was detached.
     */
    public void notifyViewDetached(View view)
    {
        for (int i = 0; i < observers.size(); i++)
        {
            observers.get(i).notifyViewDetached(view);
        }
    }
}
