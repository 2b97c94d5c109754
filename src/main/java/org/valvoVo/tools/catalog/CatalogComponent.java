/*
 * Contract shared by the nodes of the catalog tree: indexed children, a link back to the parent,
 * and adding and removing by index or by object.
 */
package org.valvoVo.tools.catalog;

public interface CatalogComponent
{
    
    /**
     * Leaf types may still implement these child methods.
     */
    public abstract boolean addComponent(CatalogComponent component);
    
    public abstract CatalogComponent getComponent(int index);
    
    public abstract int getComponentSize();
    
    public abstract CatalogComponent getParentComponent();
    
    public abstract void setParentComponent(CatalogComponent parentComponent);
    
    public abstract CatalogComponent removeComponent(int index);
    
    public abstract boolean removeComponent(CatalogComponent component);
    
}
