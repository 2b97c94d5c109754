package org.valvoVo.tools.common;

import javax.swing.JTree;

public final class TreeToolkit
{
    private TreeToolkit()
    {
    }

    /**
     * Expanding a row adds its children below it, so the row count grows while the loop runs and
     * every level ends up expanded.
     */
    public static void expandAll(JTree tree)
    {
        for (int i = 0; i < tree.getRowCount(); i++)
        {
            tree.expandRow(i);
        }
    }
}
