/*
 * Lets the user pick a destination for a group from a tree of the instance's group nodes. The
 * constructor builds a tree of InnerNode wrappers from the given instance node. It keeps only
 * GroupsNode and GroupNode children and leaves out the group being moved along with everything
 * below it. Only a GroupsNode can be chosen, because setCurrentNode enables Move for that type
 * alone. Both the Move button and a double-click end in move, which stores the choice and hides
 * the dialog. Callers read getSelectedGroupsNode after the modal dialog closes; it stays null
 * after Cancel or closing.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.valvoVo.tools.common.ALDialog;
import org.valvoVo.tools.common.TreeToolkit;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

class MoveGroupDialog extends ALDialog {
    
    /**
     * Wraps a Node for display. The tree shows the wrapped node's user object, and getNode returns
     * the original so a selection can be mapped back to the real node.
     */
    private class InnerNode extends DefaultMutableTreeNode {
        
        private Node node;
        
        public InnerNode(Node node) {
            super(node.getUserObject());
            this.node = node;
        }
        
        public Node getNode() {
            return node;
        }
        
        /**
         * Uses the wrapped node's leaf state rather than the wrapper's own children. A node whose
         * children were all filtered out is therefore still drawn as a branch unless the original
         * is a leaf.
         */
        @Override
        public boolean isLeaf() {
            return node.isLeaf();
        }
        
    }
    
    /**
     * Set only by move; it remains null when the dialog is cancelled or closed.
     */
    private GroupsNode selectedGroupsNode;
    private JButton cancelButton;
    private JButton moveButton;
    private JScrollPane scrollPane;
    private JTree tree;
    
    public MoveGroupDialog(InstanceNode instanceNode, GroupNode currentGroupNode) {
        // Modal, so showing the dialog blocks until move or Cancel hides it; after that the caller
        // can read the selection.
        setModal(true);
        
        initComponents();
        setSize(500, 400);
        // Passing null centers the dialog on the screen.
        setLocationRelativeTo(null);
        getRootPane().setDefaultButton(moveButton);
        
        // Single selection is needed because move reads only the last selected path component.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The tree is made of new wrapper nodes built by createNode, not of the instance's own
        // nodes.
        tree.setModel(new DefaultTreeModel(createNode(instanceNode, currentGroupNode)));
        TreeToolkit.expandAll(tree);
        // Nothing is selected yet, so this leaves Move disabled.
        setCurrentNode();
    }
    
    private void initComponents() {
        scrollPane = new JScrollPane();
        tree = new JTree();
        moveButton = new JButton();
        cancelButton = new JButton();

        // Closing from the title bar disposes the dialog without calling move, so the selection
        // stays null.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Move Group");
        setResizable(false);
        tree.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                treeMouseClicked(evt);
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent evt) {
                treeValueChanged(evt);
            }
        });

        scrollPane.setViewportView(tree);

        moveButton.setText("Move");
        moveButton.setMaximumSize(new Dimension(90, 25));
        moveButton.setMinimumSize(new Dimension(90, 25));
        moveButton.setPreferredSize(new Dimension(90, 25));
        moveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                moveButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.setMaximumSize(new Dimension(90, 25));
        cancelButton.setMinimumSize(new Dimension(90, 25));
        cancelButton.setPreferredSize(new Dimension(90, 25));
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(327, Short.MAX_VALUE)
                .add(moveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(8, 8, 8)
                .add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(scrollPane, GroupLayout.DEFAULT_SIZE, 532, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(scrollPane, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(moveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) )
                .addContainerGap())
        );

        pack();
    }

    private void moveButtonActionPerformed(ActionEvent evt) {
        move();
        
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    private void treeValueChanged(TreeSelectionEvent evt) {
        setCurrentNode();
    }

    private void treeMouseClicked(MouseEvent evt) {
        // A double-click moves only when Move is enabled. setCurrentNode enables it only while a
        // GroupsNode is selected, and the casts in move depend on that.
        if (evt.getClickCount() == 2 && moveButton.isEnabled()) {
            move();
        }
    }
    
    public GroupsNode getSelectedGroupsNode() {
        return selectedGroupsNode;
    }
    
    private void move() {
        // Unwraps the InnerNode to the original node. The GroupsNode cast holds because move runs
        // only while Move is enabled.
        selectedGroupsNode = (GroupsNode) ((InnerNode) tree.getLastSelectedPathComponent()).getNode();
        setVisible(false);
    }
    
    /**
     * Recurses depth-first in child order, and the node passed in is always wrapped whatever its
     * type. A child is copied only if it is a GroupsNode or a GroupNode and is not
     * currentGroupNode. Skipping currentGroupNode also skips its whole subtree, so neither it nor
     * any node below it can be selected as a target.
     */
    private InnerNode createNode(Node node, GroupNode currentGroupNode) {
        InnerNode in = new InnerNode(node);
        for (int i = 0; i < node.getChildCount(); i++) {
            Node childNode = (Node) node.getChildAt(i);
            if (childNode != currentGroupNode && (childNode instanceof GroupsNode || childNode instanceof GroupNode)) {
                in.add(createNode(childNode, currentGroupNode));
            }
        }
        return in;
    }
    
    /**
     * Move is enabled only for a selected GroupsNode; a GroupNode or an empty selection disables
     * it.
     */
    private void setCurrentNode() {
        if (tree.getLastSelectedPathComponent() == null) {
            moveButton.setEnabled(false);
        } else {
            InnerNode node = (InnerNode) tree.getLastSelectedPathComponent();
            if (node.getNode() instanceof GroupsNode) {
                moveButton.setEnabled(true);
            } else {
                moveButton.setEnabled(false);
            }
        }
    }
    
}
