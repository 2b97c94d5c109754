/*
 * Adds Move Up and Move Down popup entries to a tree node whose component lives in an
 * OrderedListComposite. A move swaps the component with its neighbour there and swaps this node
 * with its sibling in the tree. setCurrent enables each entry only where a move is possible, and
 * moveUp and moveDown update the entries after a swap. Both swaps use the same index, so the
 * node's child position must equal the component's position in the parent list.
 */
package org.valvoVo.tools.instanceManager;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.OrderedComponent;
import org.valvoVo.kernel.OrderedListComposite;

public abstract class OrderedNode extends Node {

	private OrderedComponent component;
	private JMenuItem moveUpMenuItem;
	private JMenuItem moveDownMenuItem;
	
	/**
	 * Creates a new instance of OrderedNode.
	 * 
	 */
	public OrderedNode() {
		super();
		initializeMenu();
	}

	/**
	 * Creates a new instance of OrderedNode.
	 * 
	 * @param component
	 */
	public OrderedNode(InstancePanel instancePanel, String text, OrderedComponent component) {
		super(instancePanel, text, component);
		initializeMenu();
		this.component = component;
	}

	/**
	 * @see org.valvoVo.tools.instanceManager.Node#setComponent(org.valvoVo.kernel.ALComponent)
	 */
	public void setComponent(ALComponent component) {
		if (component instanceof OrderedComponent) {
			this.component = (OrderedComponent)component;
			super.setComponent(component);
		}
	}

	/**
	 * @see org.valvoVo.tools.instanceManager.Node#setCurrent()
	 */
	public void setCurrent() {
	  // No component or no parent leaves nothing to reorder.
	  if ((this.component == null) || (this.component.getParentALComponent() == null)) {
		moveUpMenuItem.setEnabled(false);
		moveDownMenuItem.setEnabled(false);
	  } else {
		// With three siblings, index 0 disables only Move Up, index 2 only Move Down, and index 1
		// enables both.
		OrderedListComposite parentComponent = 
		  ((OrderedListComposite)this.component.getParentALComponent());
		int index = parentComponent.indexOf(this.component);
		if (index == 0) moveUpMenuItem.setEnabled(false);
		else moveUpMenuItem.setEnabled(true);
		if (index < parentComponent.size() - 1) moveDownMenuItem.setEnabled(true);
		else moveDownMenuItem.setEnabled(false);
	  }
	}

	/**
	 * Assumes Move Up is disabled at the first position, where index - 1 would be -1.
	 */
	private void moveUp() {
	  if ((this.component != null) && (this.component.getParentALComponent() != null)) {
		OrderedListComposite parentComponent = 
	  		((OrderedListComposite)this.component.getParentALComponent());
		int index = parentComponent.indexOf(this.component);
		parentComponent.switchOrderedComponents(index - 1, index);
		switchChildrenNodes(index - 1, index, this);
		// The node is now at index - 1, so starting from 1 it is first; Move Down is always
		// possible afterwards.
		if (index <= 1) moveUpMenuItem.setEnabled(false);
		if (!moveDownMenuItem.isEnabled()) moveDownMenuItem.setEnabled(true);
	  }
	}

	private void moveDown() {
	  if ((this.component != null) && (this.component.getParentALComponent() != null)) {
		OrderedListComposite parentComponent = 
	  		((OrderedListComposite)this.component.getParentALComponent());
		int index = parentComponent.indexOf(this.component);
		parentComponent.switchOrderedComponents(index, index + 1);
		switchChildrenNodes(index, index + 1, this);
		if (!moveUpMenuItem.isEnabled()) moveUpMenuItem.setEnabled(true);
		// The node is now at index + 1; with size 4 and index 2 it lands in the last slot.
		if (index >= parentComponent.size() - 2) moveDownMenuItem.setEnabled(false);
	  }
	}

	/**
	 * Swaps two child nodes of the parent node and selects the given node.
	 * 
	 * @param index1
	 * @param index2
	 */
	private void switchChildrenNodes(int index1, int index2, Node selectedNode) {
	  // Needs index1 < index2. With children A, B, C, D and indices 1, 2, removal leaves A, D;
	  // then C goes in at 1 and B at 2, giving A, C, B, D.
	  Node parentNode = (Node)this.getParent();
	  Node n1 = (Node)parentNode.getChildAt(index1);
	  Node n2 = (Node)parentNode.getChildAt(index2);
	  parentNode.remove(n1);
	  parentNode.remove(n2);
	  parentNode.insert(n2, index1);
	  parentNode.insert(n1, index2);
	  InstancePanel instancePanel = this.getInstancePanel();
	  instancePanel.reloadNode(parentNode);
	  instancePanel.selectNode(selectedNode);
	}
	
	/**
	 * Creates the indipendent menu of the node.
	 */
	private void initializeMenu() {
	  // Each insert goes to position 0, so the menu becomes Move Up, Move Down, separator, then
	  // the entries the node already had.
	  JPopupMenu popupMenu = this.getPopupMenu();
	  popupMenu.insert(new JSeparator(), 0);
	  moveDownMenuItem = new JMenuItem();
	  moveDownMenuItem.setText("Move Down");
	  moveDownMenuItem.setActionCommand("MoveDown");
	  moveDownMenuItem.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		  moveDown();
		}
	  });
	  popupMenu.insert(moveDownMenuItem, 0);
	  moveUpMenuItem = new JMenuItem();
	  moveUpMenuItem.setText("Move Up");
	  moveUpMenuItem.setActionCommand("MoveUp");
	  moveUpMenuItem.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		  moveUp();
		}
	  });
	  popupMenu.insert(moveUpMenuItem, 0);
	}

}
