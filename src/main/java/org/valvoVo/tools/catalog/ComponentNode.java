/*
 * Swing tree node that shows a name and keeps the catalog component it stands for, so selection
 * code can get that component back.
 */
package org.valvoVo.tools.catalog;

import javax.swing.tree.DefaultMutableTreeNode;

public class ComponentNode extends DefaultMutableTreeNode
{
    private CatalogComponent component;
    
    public ComponentNode(CatalogComponent component,
        String name)
    {
        super(name);
        this.component = component;
    }
    
    public CatalogComponent getComponent()
    {
        return component;
    }
}
