/*
 * Tree node for a whole catalog, built like any category node.
 */
package org.valvoVo.tools.catalog;

public class CatalogNode extends CategoryNode
{
    public CatalogNode(Catalog catalog)
    {
        super(catalog);
    }
}
