/*
 * Builds the Swing tree for a category by recursion, adding one child node per subcategory or item
 * in stored order.
 */
package org.valvoVo.tools.catalog;

public class CategoryNode extends ComponentNode
{
    public CategoryNode(Category category)
    {
        super(category, category.getName());
        
        // Children that are neither Category nor Item are skipped and never appear in the tree.
        for(int i=0; i<category.getComponentSize(); i++)
        {
            CatalogComponent component = category.getComponent(i);
            if(component instanceof Category)
            {
                add(new CategoryNode((Category) component));
            }
            else if(component instanceof Item)
            {
                add(new ItemNode((Item) component));
            }
        }
    }
}
