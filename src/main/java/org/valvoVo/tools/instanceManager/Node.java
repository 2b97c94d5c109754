/*
 * Abstract base for nodes of a Swing tree. Each node wraps a kernel ALComponent and gives it a
 * popup menu with a "Set As Main Component" check item and a "Properties..." entry. The check item
 * mirrors the component's main flag and is disabled when the component is not a ViewableComponent.
 * Choosing the item marks this node's component as main, then walks the whole tree to clear the
 * flag on every other Node. Subclasses supply the leaf status, class definitions and views.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.ExpandableComponent;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.kernel.Viewable;
import org.valvoVo.kernel.ViewableComponent;
import org.valvoVo.tools.common.PropertiesDialog;

public abstract class Node extends DefaultMutableTreeNode implements Viewable {

    /**
     * Leaves component and instancePanel null for setComponent and setInstancePanel to fill later;
     * until setComponent runs, the check item stays enabled.
     */
    public Node() {
        this.initializeMenu();
    }

    public Node(InstancePanel instancePanel, String text, ALComponent component) {
        super(text);
        this.instancePanel = instancePanel;
        this.component = component;
        this.initializeMenu();
        // A fresh check item starts unselected, so only the selected case needs setting here.
        if (component instanceof ViewableComponent) {
            if (((ViewableComponent) component).isMainComponent()) {
                this.setAsMainComponentMenuItem.setSelected(true);
            }
        } else {
            this.setAsMainComponentMenuItem.setEnabled(false);
        } // end if
    }

    public abstract boolean isLeaf();

    public ALComponent getComponent() {
        return this.component;
    }

    /**
     * Unlike the constructor, this re-syncs both the enabled and the selected state, since the
     * item may still show the previous component's state.
     */
    public void setComponent(ALComponent component) {
        this.component = component;
        if (component instanceof ViewableComponent) {
            this.setAsMainComponentMenuItem.setEnabled(true);
            if (((ViewableComponent) component).isMainComponent()) {
                this.setAsMainComponentMenuItem.setSelected(true);
            } else {
                this.setAsMainComponentMenuItem.setSelected(false);
            } // end if
        } else {
            this.setAsMainComponentMenuItem.setEnabled(false);
        } // end if
    }

    public InstancePanel getInstancePanel() {
        return this.instancePanel;
    }

    public void setInstancePanel(InstancePanel instancePanel) {
        this.instancePanel = instancePanel;
    }

    protected JPopupMenu getPopupMenu() {
        return this.popupMenu;
    }

    /**
     * Does nothing without a component, and the properties dialog is given no parent window.
     */
    public void showProperties() {
        if (this.component != null) {
            new PropertiesDialog(null, this.component).setVisible(true);
        }
    }

    public abstract ArrayList<ClassDefinition> getClassDefinitions();

    public abstract ViewList getViews();

    /**
     * Empty here; subclasses can override it.
     */
    public void setCurrent() {
    }

    public boolean isExpanded() {
        if (this.component instanceof ExpandableComponent) {
            return ((ExpandableComponent) this.component).isExpanded();
        } else {
            return false;
        }
    }

    /**
     * Only expandable components are changed, and the panel refresh that follows needs a non-null
     * instancePanel.
     */
    public void setExpanded(boolean expanded) {
        if (this.component instanceof ExpandableComponent) {
            ((ExpandableComponent) this.component).setExpanded(expanded);
            this.instancePanel.refreshExpandedNodes();
        }
    }

    public boolean isMainComponent() {
        if (this.component instanceof ViewableComponent) {
            return ((ViewableComponent) this.component).isMainComponent();
        } else {
            return false;
        }
    }

    /**
     * Components that are not viewable are left alone, and for them the check item is not touched.
     */
    public void setMainComponent(boolean flag) {
        if (this.component instanceof ViewableComponent) {
            ((ViewableComponent) this.component).setMainComponent(flag);
            this.setAsMainComponentMenuItem.setSelected(flag);
        }
    }

    /**
     * Marks this node first, then clears every node above and beside it, then every node below it
     * except itself.
     */
    private void setAsMainComponent() {
        if (this.component instanceof ViewableComponent) {
            this.setMainComponent(true);
            setMainComponentAscending(this);
            setMainComponentDescending(this);
        }
    }

    /**
     * Clears the parent, then each sibling's subtree, then repeats one level up until it reaches
     * the root; the parent is cast to Node, so every ancestor must be a Node. Example: if root R
     * holds A and B, and A holds C, choosing C clears A, then R and B's subtree, and stops at R.
     */
    private void setMainComponentAscending(TreeNode node) {
        TreeNode p = node.getParent();
        if (p == null) {
            return;
        }
        ((Node) p).setMainComponent(false);
        for (int i = 0; i < p.getChildCount(); i++) {
            TreeNode n = p.getChildAt(i);
            if (n != node) {
                setMainComponentDescending(n);
            }
        }
        setMainComponentAscending(p);
    }

    private void setMainComponentDescending(TreeNode node) {
        // Skips the node that started the change, so its flag, set just before, survives.
        if (node != this) {
            if (node instanceof Node) {
                ((Node) node).setMainComponent(false);
            }
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            setMainComponentDescending(node.getChildAt(i));
        }
    }

    /**
     * Both constructors call this, so the menu and the check item exist before any component is
     * set.
     */
    private void initializeMenu() {
        this.popupMenu = new JPopupMenu();
        this.setAsMainComponentMenuItem = new JCheckBoxMenuItem();
        this.setAsMainComponentMenuItem.setText("Set As Main Component");
        this.setAsMainComponentMenuItem.setActionCommand("SetAsMainComponent");
        this.setAsMainComponentMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                setAsMainComponent();
            }
        });
        this.popupMenu.add(this.setAsMainComponentMenuItem);
        this.popupMenu.add(new JSeparator());
        JMenuItem menuItem = new JMenuItem();
        menuItem.setText("Properties...");
        menuItem.setActionCommand("Properties");
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                showProperties();
            }

        });
        this.popupMenu.add(menuItem);
    }

    /** The component contained by this node. */
    private ALComponent component;

    /** The instance panel of this node. */
    private InstancePanel instancePanel;

    /** The popup menu of this node. */
    private JPopupMenu popupMenu;

    private JCheckBoxMenuItem setAsMainComponentMenuItem;
}
