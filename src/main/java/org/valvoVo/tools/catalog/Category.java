package org.valvoVo.tools.catalog;

/**
 * A named folder of the catalog tree, holding subcategories and items.
 */
public class Category extends CatalogComposite
{
    private String name;
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
}
