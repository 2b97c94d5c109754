/*
 * Presents a GroupList as a tree node whose children are one GroupNode per Group, keeping the list
 * and the children in step. Adding or removing changes both, then asks the InstancePanel to reload
 * this node so the tree shows the change. setGroups rebuilds every child from the list and makes
 * sure the list has at least one view, which getViews hands out. A "New Group" popup item,
 * inserted at the top of the menu, calls addGroup(), which names the group one above the highest
 * numbered "New Group" name.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Group;
import org.valvoVo.kernel.GroupList;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.kernel.views.GroupsView;

public class GroupsNode extends Node {
	private static final String NEW_GROUP_PREFIX = "New Group";

	private GroupList groups;

	private ViewList views;

	/**
	 * Leaves groups null; setGroups or setComponent must run before any method that reads the
	 * list.
	 */
	public GroupsNode() {
		initializeMenu();
	}

	public GroupsNode(InstancePanel instancePanel, GroupList groups) {
		super(instancePanel, "Groups", groups);
		initializeMenu();
		setGroups(groups);
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	public void addGroup(GroupNode group) {
		groups.add(group.getGroup());
		add(group);
		InstancePanel instancePanel = getInstancePanel();
		instancePanel.reloadNode(this);
	}

	public void removeGroup(GroupNode group) {
		groups.remove(group.getGroup());
		remove(group);
		InstancePanel instancePanel = getInstancePanel();
		instancePanel.reloadNode(this);
	}

	public void addGroup() {
		InstancePanel instancePanel = getInstancePanel();
		Group group = new Group();
		group.setName(generateName());
		groups.add(group);
		Node node = new GroupNode(instancePanel, group);
		add(node);
		instancePanel.reloadNode(this);
	}

	public GroupList getGroups() {
		return groups;
	}

	public void setGroups(GroupList groups) {
		if (this.groups != null) {
			views = null;
		}
		this.groups = groups;
		super.setComponent(groups);
		removeAllChildren();
		for (int i = 0; i < groups.size(); i++) {
			add(new GroupNode(getInstancePanel(), groups.get(i)));
		}

		// Guarantees getViews() returns a list with at least one entry, a GroupsView, even for a
		// freshly loaded empty list.
		if (groups.getViews().size() == 0) {
			groups.getViews().add(new GroupsView());
		}
	}

	@Override
	public void setComponent(ALComponent component) {
		// Components of any other type are ignored, leaving the current list in place.
		if (component instanceof GroupList) {
			setGroups((GroupList) component);
		}
	}

	@Override
	public ArrayList<ClassDefinition> getClassDefinitions() {
		return null;
	}

	@Override
	public ViewList getViews() {
		return groups.getViews();
	}

	/**
	 * Looks at names made of the prefix followed directly by digits; with "New Group1" and "New
	 * Group3" present the result is "New Group4", and an empty list gives "New Group1".
	 */
	private String generateName() {
		int counter = 1;
		for (int i = 0; i < groups.size(); i++) {
			String name = groups.get(i).getName();
			if (name.startsWith(NEW_GROUP_PREFIX) && name.length() > NEW_GROUP_PREFIX.length()) {
				int number;
				try {
					number = Integer.parseInt(name.substring(NEW_GROUP_PREFIX.length()));
				} catch (NumberFormatException e) {
					number = 0;
				}

				if (number >= counter) {
					counter = number + 1;
				}
			}
		}
		return NEW_GROUP_PREFIX + counter;
	}

	private void initializeMenu() {
		// Get the popup menu.
		JPopupMenu popupMenu = getPopupMenu();

		// Add the "New Group" item on top of the menu.
		JMenuItem menuItem = new JMenuItem();
		menuItem.setText("New Group");
		menuItem.setActionCommand("NewGroup");
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addGroup();
			}
		});
		popupMenu.insert(menuItem, 0);
		popupMenu.insert(new JSeparator(), 1);
	}
}
