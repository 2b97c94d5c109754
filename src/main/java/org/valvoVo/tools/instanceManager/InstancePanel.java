/*
 * A split pane that shows a tree rooted at an InstanceNode on the left and the selected node's
 * attached views on the right. Selecting a node rebuilds the right panel from that node's view
 * list and layout, and makes the node's popup the tree's popup. Expand and collapse events are
 * recorded on each Node, so expandNode can restore the tree's shape after a model reload.
 * setInstance moves the state-observer registration to the new instance, reloads the tree and
 * selects the main component node or the root. The divider position is read from and saved to an
 * IMInstance.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.View;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.kernel.ViewListLayout;

public class InstancePanel extends JPanel {

    private Instance instance;
    private JSplitPane splitPane;
    private JScrollPane leftScrollPane;
    private JTree tree;
    private JPanel rightPanel;
    private InstanceNode instanceNode;

    public InstancePanel(Instance instance) {
        // The node is created before initComponents because the tree model uses it as its root.
        instanceNode = new InstanceNode(this, instance);
        initComponents();

        // setInstance assigns the instance field, which the divider restore needs, so
        // setDividerLocation runs again after it.
        setInstance(instance);
        setDividerLocation();
    }

    private void initComponents() {
        splitPane = new JSplitPane();

        leftScrollPane = new JScrollPane();
        tree = new JTree(new DefaultTreeModel(instanceNode));
        rightPanel = new JPanel();

        setLayout(new BorderLayout());

        tree.addTreeSelectionListener(new TreeSelectionListener() {

            @Override
            public void valueChanged(TreeSelectionEvent event) {
                setCurrentNode();
            }
        });

        tree.addTreeExpansionListener(new TreeExpansionListener() {

            @Override
            public void treeCollapsed(TreeExpansionEvent event) {
                ((Node) event.getPath().getLastPathComponent()).setExpanded(false);
            }

            @Override
            public void treeExpanded(TreeExpansionEvent event) {
                ((Node) event.getPath().getLastPathComponent()).setExpanded(true);
            }
        });

        // Single selection means getLastSelectedPathComponent is the only selected node, which
        // setCurrentNode and getSelectedNode rely on.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        leftScrollPane.setViewportView(tree);

        splitPane.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                // Any divider move, including one made by setDividerLocation, is saved. During
                // initComponents the instance is still null, so nothing is saved then.
                if (evt.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
                    dividerLocationChanged();
                }
            }
        });

        splitPane.setLeftComponent(leftScrollPane);
        splitPane.setRightComponent(rightPanel);
        splitPane.setContinuousLayout(true);

        add(splitPane, BorderLayout.CENTER);

        // Called before setInstance has run, so at construction the instance field is null and the
        // divider starts at 200; the constructor then restores the instance's own location.
        setDividerLocation();
    }

    public InstanceNode getInstanceNode() {
        return instanceNode;
    }

    public Instance getInstance() {
        return instance;
    }

    public void setInstance(Instance instance) {
        // Unregisters from the previous instance so it no longer drives this node's menu; on the
        // first call the field is null and this step is skipped.
        if (this.instance != null) {
            this.instance.deleteStateObserver(instanceNode);
        }

        this.instance = instance;

        // The node rebuilds its children before the model reload, so the reload shows the new
        // subtree; expansion is then restored from the flags stored on each Node.
        instanceNode.setInstance(instance);
        this.instance.addStateObserver(instanceNode);

        ((DefaultTreeModel) tree.getModel()).reload();

        expandNode(tree, instanceNode);

        // The search is depth-first and the first main-component node wins; the root is selected
        // when there is none.
        Node mainComponentNode = findMainComponentNode(instanceNode);
        if (mainComponentNode == null) {
            selectNode(instanceNode);
        } else {
            selectNode(mainComponentNode);
        }
    }

    public ArrayList<View> findDetachedViews() {
        ArrayList<View> views = new ArrayList<View>();
        findDetachedViews(instanceNode, views);

        return views;
    }

    public void setSelectionRow(int row) {
        tree.setSelectionRow(row);
    }

    public void refreshInstanceName() {
        instanceNode.refreshInstanceName();
    }

    public void reloadNode(Node node) {
        ((DefaultTreeModel) tree.getModel()).reload(node);

        expandNode(tree, instanceNode);
    }

    public void refreshExpandedNodes() {
        expandNode(tree, instanceNode);
    }

    public void selectNode(Node node) {
        tree.setSelectionPath(new TreePath(node.getPath()));
    }

    public void removeNode(Node node) {
        removeNode(node, true);
    }

    /**
     * Removal goes through DefaultTreeModel so the tree is told of the change; with
     * clearRightPanel false the current popup and views stay on screen.
     */
    public void removeNode(Node node, boolean clearRightPanel) {
        ((DefaultTreeModel) tree.getModel()).removeNodeFromParent(node);

        if (clearRightPanel) {
            tree.setComponentPopupMenu(null);

            rightPanel.removeAll();
            rightPanel.repaint();
        }
    }

    public Node getSelectedNode() {
        if (tree.getLastSelectedPathComponent() == null) {
            return null;
        } else {
            return (Node) tree.getLastSelectedPathComponent();
        }
    }

    /**
     * Runs on every selection change and rebuilds the right panel from scratch; with no selection
     * the popup and panel are simply cleared.
     */
    public void setCurrentNode() {
        if (tree.getLastSelectedPathComponent() == null) {
            tree.setComponentPopupMenu(null);

            rightPanel.removeAll();
            rightPanel.repaint();
        } else {
            Node node = (Node) tree.getLastSelectedPathComponent();
            node.setCurrent();

            tree.setComponentPopupMenu(node.getPopupMenu());

            rightPanel.removeAll();

            ViewList views = node.getViews();
            ViewListLayout layout = views.getLayout();
            // A view list without its own layout is shown with HorizontalViewListLayout.
            if (layout == null) {
                layout = new HorizontalViewListLayout();
            }

            // Only attached views go into the panel; detached ones are gathered separately by
            // findDetachedViews.
            ArrayList<View> attachedViews = views.filterAttached();
            rightPanel.setLayout(layout.newLayoutManager(attachedViews));

            // If the layout gives no layout manager, addViews is not called and the emptied panel
            // is just repainted.
            if (rightPanel.getLayout() == null) {
                rightPanel.repaint();
            } else {
                layout.addViews(attachedViews, rightPanel);
            }
        }
    }

    public void removeStateObserver() {
        instance.deleteStateObserver(instanceNode);
    }

    private void setDividerLocation() {
        // Any instance that is not an IMInstance, including null during construction, gets
        // DEFAULT_FRAME_DIVIDER_LOCATION.
        if (instance instanceof IMInstance) {
            IMInstance instance = (IMInstance) this.instance;
            splitPane.setDividerLocation(instance.getFrameDividerLocation());
        } else {
            splitPane.setDividerLocation(IMInstance.DEFAULT_FRAME_DIVIDER_LOCATION);
        }
    }

    /**
     * Only an IMInstance stores the divider location; other instances do not keep it.
     */
    private void dividerLocationChanged() {
        if (instance instanceof IMInstance) {
            ((IMInstance) instance).setFrameDividerLocation(splitPane.getDividerLocation());
        }
    }

    private void expandNode(JTree tree, Node node) {
        expandParentNode(tree, new TreePath(node));
    }

    private void expandParentNode(JTree tree, TreePath parent) {
        Node node = (Node) parent.getLastPathComponent();

        // Mirrors each node's stored flag. For example, with the root and services expanded and
        // groups collapsed, it expands the root, recurses into services and collapses groups
        // without visiting its children, which keep their current tree state.
        if (node.isExpanded()) {
            tree.expandPath(parent);

            if (node.getChildCount() >= 0) {
                for (Enumeration e = node.children(); e.hasMoreElements();) {
                    Node childNode = (Node) e.nextElement();
                    TreePath path = parent.pathByAddingChild(childNode);
                    expandParentNode(tree, path);
                }
            }
        } else {
            tree.collapsePath(parent);
        }
    }

    /**
     * Preorder search: the node itself is checked before its children, and the first match found
     * is returned at once.
     */
    private Node findMainComponentNode(TreeNode node) {
        if (node instanceof Node) {
            Node n = (Node) node;
            if (n.isMainComponent()) {
                return n;
            }
        }

        for (int i = 0; i < node.getChildCount(); i++) {
            TreeNode tn = findMainComponentNode(node.getChildAt(i));

            if (tn != null) {
                return (Node) tn;
            }
        }

        return null;
    }

    /**
     * Preorder walk that appends each node's detached views to the caller's list, so the result
     * follows tree order.
     */
    private void findDetachedViews(TreeNode node, ArrayList<View> detachedViews) {
        if (node instanceof Node) {
            ArrayList<View> views = ((Node) node).getViews().filterDetached();
            for (int i = 0; i < views.size(); i++) {
                detachedViews.add(views.get(i));
            }
        }

        for (int i = 0; i < node.getChildCount(); i++) {
            findDetachedViews(node.getChildAt(i), detachedViews);
        }
    }
}
