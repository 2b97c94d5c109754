/*
 * Keeps an ordered list of arbitrary objects for subclasses and reports each change to
 * java.util.Observable observers, passing the affected item, or null for changes that touch
 * several items. Every mutator goes through the overridden notifyObservers, which always marks the
 * object changed but only delivers while editing is off. A run of changes made between
 * setEditing(true) and setEditing(false) therefore reaches observers as a single null
 * notification.
 */
package org.valvoVo.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;

public abstract class ALAbstractList extends Observable
{
    private ArrayList<Object> innerList = new ArrayList<Object>();
    /**
     * While true, changes only set the changed flag and no observer is called.
     */
    private boolean editing;

    public boolean isEmpty()
    {
        return this.innerList.isEmpty();
    }

    protected boolean addItem(Object item)
    {
        if(this.innerList.add(item))
        {
            this.notifyObservers(item);
            return true;
        }

        return false;
    }

    protected void insertItem(int index, Object item)
    {
        this.innerList.add(index, item);
        this.notifyObservers(item);
    }

    protected Object getItem(int index)
    {
        return this.innerList.get(index);
    }

    protected void setItem(int index, Object item)
    {
        this.innerList.set(index, item);
        this.notifyObservers(item);
    }

    protected void switchItems(int i1, int i2)
    {
        Object obj1 = this.innerList.get(i1);
        Object obj2 = this.innerList.get(i2);
        this.innerList.set(i1, obj2);
        this.innerList.set(i2, obj1);
        // Two positions change at once, so observers receive null rather than one item.
        this.notifyObservers();
    }

    protected Object removeItem(int index)
    {
        Object item = this.innerList.remove(index);
        this.notifyObservers(item);
        return item;
    }

    protected boolean removeItem(Object item)
    {
        if(this.innerList.remove(item))
        {
            this.notifyObservers(item);
            return true;
        }

        return false;
    }

    protected void clearItems()
    {
        this.innerList.clear();
        this.notifyObservers();
    }

    public int size()
    {
        return this.innerList.size();
    }

    public boolean contains(Object o)
    {
        return this.innerList.contains(o);
    }

    public int indexOf(Object item)
    {
        return this.innerList.indexOf(item);
    }

    public void setEditing(boolean active)
    {
        this.editing = active;
        // Example: three addItem calls while editing leave hasChanged true, so this branch sends
        // one null notification; with no changes in between, nothing is sent.
        if(!active && this.hasChanged())
        {
            this.notifyObservers();
        }
    }

    public void sort()
    {
        // Reorders in place with the comparator returned by getSortComparator, which subclasses
        // may override.
        Collections.sort(innerList, getSortComparator());
    }

    protected Comparator<Object> getSortComparator()
    {
        return new ObjectComparator();
    }

    @Override
    public void notifyObservers()
    {
        this.notifyObservers(null);
    }

    @Override
    public void notifyObservers(Object arg)
    {
        // Needed before delivery because Observable.notifyObservers does nothing unless the
        // changed flag is set, and it clears the flag after delivering.
        this.setChanged();
        if(!this.editing)
        {
            super.notifyObservers(arg);
        }
    }
}
