/*
 * Root of the catalog tree: a Category that also holds the catalog's version and can look up an
 * item anywhere below it by its instance identifier. The lookup walks nested categories depth
 * first, in stored child order.
 */
package org.valvoVo.tools.catalog;

import org.valvoVo.system.ALVersion;
import org.valvoVo.util.ALUUID;

public class Catalog extends Category
{
    private ALVersion version;
    
    public Catalog()
    {
    }
    
    public ALVersion getVersion()
    {
        return version;
    }
    
    public void setVersion(ALVersion version)
    {
        this.version = version;
    }
    
    /**
     * Starts the recursive search at this catalog and returns null when nothing matches, as in an
     * empty catalog.
     */
    public Item findItem(ALUUID instanceUniqueIdentifier)
    {
        return findItem(this, instanceUniqueIdentifier);
    }
    
    private Item findItem(Category category,
        ALUUID instanceUniqueIdentifier)
    {
        for (int i = 0; i < category.getComponentSize(); i++)
        {
            CatalogComponent component = category.getComponent(i);
            if (component instanceof Category)
            {
                Item item = findItem((Category) component,
                    instanceUniqueIdentifier);
                
                // A match found in a subcategory returns at once, so the first match in
                // depth-first order wins. A subcategory without a match lets the loop go on to the
                // next sibling.
                if (item != null)
                {
                    return item;
                }
            }
            else if (component instanceof Item)
            {
                Item item = (Item) component;
                if (item.getInstanceUniqueIdentifier().equals(instanceUniqueIdentifier))
                {
                    return item;
                }
            }
        }
        
        return null;
    }
}
