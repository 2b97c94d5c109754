/*
 * Base class for the composer tree's nodes. Each node carries a display name and the Model it
 * edits, and may supply a panel for the right side.
 */
package org.valvoVo.tools.modelComposer;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.valvoVo.kernel.Model;

abstract class Node extends DefaultMutableTreeNode
{
    private Model model;

    public Node( Model model, String name )
    {
        super(name);
        this.model = model;
    }

    protected Model getModel()
    {
        return model;
    }

    public abstract boolean isLeaf();

    public abstract JPanel getRightPanel();
}
