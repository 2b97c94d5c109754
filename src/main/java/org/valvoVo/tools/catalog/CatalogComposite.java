/*
 * Shared child list and parent link for composite catalog nodes. Adding or removing through these
 * methods keeps each child's parent reference in step with the list: adding points it at this
 * composite, and removing sets it to null. Adding does not take the child out of a previous
 * parent's list; only its parent reference is overwritten.
 */
package org.valvoVo.tools.catalog;

import java.util.ArrayList;

public abstract class CatalogComposite implements CatalogComponent
{
    private ArrayList<CatalogComponent> components;
    
    private CatalogComponent parent;
    
    public CatalogComposite()
    {
        super();
        components = new ArrayList<CatalogComponent>();
    }
    
    public boolean addComponent(CatalogComponent component)
    {
        if (components.add(component))
        {
            component.setParentComponent(this);
            return true;
        }
        return false;
    }
    
    public CatalogComponent getComponent(int index)
    {
        return components.get(index);
    }
    
    public int getComponentSize()
    {
        return components.size();
    }
    
    public CatalogComponent getParentComponent()
    {
        return parent;
    }
    
    public void setParentComponent(CatalogComponent parent)
    {
        this.parent = parent;
    }
    
    public CatalogComponent removeComponent(int index)
    {
        CatalogComponent component = components.remove(index);
        // An index out of range throws from ArrayList.remove before any parent reference changes.
        component.setParentComponent(null);
        return component;
    }
    
    public boolean removeComponent(CatalogComponent component)
    {
        if (components.remove(component))
        {
            component.setParentComponent(null);
            return true;
        }
        
        return false;
    }
    
}
