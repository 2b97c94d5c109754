/*
 * Split view of the composer: a tree on the left rooted at an InstanceNode, and on the right the
 * panel of whichever node is selected. setModel swaps in a new root for another Model. The
 * validate and update calls are forwarded to the current root.
 */
package org.valvoVo.tools.modelComposer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.valvoVo.kernel.Model;
import org.valvoVo.tools.common.TreeToolkit;

class ModelComposerPanel extends JPanel implements TreeSelectionListener
{
    /**
     * Initialised before the constructor body runs, because initComponents builds the tree's model
     * from it.
     */
    private InstanceNode instanceNode = new InstanceNode();

    public ModelComposerPanel()
    {
        initComponents();
        // Selecting the root fires valueChanged, which also creates the root's right panel that
        // validateModel and updateModel read.
        tree.setSelectionPath(new TreePath(instanceNode.getPath()));
        TreeToolkit.expandAll(tree);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        splitPane = new JSplitPane();
        leftScrollPane = new JScrollPane();
        tree = new JTree( new DefaultTreeModel(instanceNode) );
        rightPanel = new JPanel();

        setLayout(new BorderLayout());

        add(splitPane, BorderLayout.CENTER);

        rightPanel.setLayout(new BorderLayout());

        splitPane.setDividerLocation(200);
        splitPane.setContinuousLayout(true);
        splitPane.setLeftComponent(leftScrollPane);
        splitPane.setRightComponent(rightPanel);

        leftScrollPane.setViewportView(tree);


        tree.addTreeSelectionListener(this);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }//GEN-END:initComponents

    public void valueChanged(TreeSelectionEvent event)
    {
        setCurrentNode();
    }

    public Model getOriginalModel()
    {
        return instanceNode.getOriginalModel();
    }

    public void validateModel()
    {
        instanceNode.validateModel();
    }

    public void updateModel()
    {
        instanceNode.updateModel();
    }

    public void setModel(Model model)
    {
        // The old root is unregistered from InstanceNotifier, so it stops reacting to instance
        // renames once it is replaced.
        instanceNode.unregister();
        instanceNode = new InstanceNode(model);

        // update the tree
        tree.setModel( new DefaultTreeModel(instanceNode) );
        // As in the constructor, selecting the new root creates its panel and shows it.
        tree.setSelectionPath(new TreePath(instanceNode.getPath()));
        TreeToolkit.expandAll(tree);
    }

    public void setCurrentNode()
    {
        if (tree.getLastSelectedPathComponent() == null)
        {
            // remove the previous node's panel
            rightPanel.removeAll();
            rightPanel.repaint();
        }
        else
        {
            // Every tree node must be a Node, because only Nodes supply right panels.
            Node node = (Node) tree.getLastSelectedPathComponent();

            // remove the previous node's panel
            rightPanel.removeAll();

    	    JPanel rp = node.getRightPanel();
    	    // Nodes without a panel, such as GroupsNode, leave the right side empty.
    	    if ( rp == null )
    	    {
                rightPanel.repaint();
    	    }
    	    else
    	    {
                rightPanel.add(rp, BorderLayout.CENTER);
                // validate lays out the newly added panel so it appears without waiting for a
                // resize.
                rightPanel.validate();
                rp.repaint();
    	    }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane leftScrollPane;
    private JPanel rightPanel;
    private JSplitPane splitPane;
    private JTree tree;
    // End of variables declaration//GEN-END:variables
}
