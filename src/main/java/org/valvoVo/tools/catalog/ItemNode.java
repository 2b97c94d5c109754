package org.valvoVo.tools.catalog;

/**
 * Tree leaf for an item, shown by its instance name.
 */
public class ItemNode extends ComponentNode
{
    public ItemNode(Item item)
    {
        super(item, item.getInstanceName());
    }
}
