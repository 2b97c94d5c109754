/*
 * Represents one Group as a tree node whose children are built from the group's services,
 * processes and subgroups, and adds Rename, Move and Delete to the node's popup menu. Changes made
 * through the menu update both the Group model and the tree through the owning InstancePanel.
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
import org.valvoVo.kernel.ViewClassDefinition;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.tools.common.ConfirmDialog;

public class GroupNode extends OrderedNode
{
	/**
	 * Leaves the group unset; setGroup or setComponent must supply one before the group-dependent
	 * methods run.
	 */
	public GroupNode()
	{
		initializeMenu();
	}

	public GroupNode(
		InstancePanel instancePanel, Group group)
	{
		super(instancePanel, group.getName(), group);
		initializeMenu();
		setGroup(group);
	}

	@Override
	public boolean isLeaf()
	{
		return false;
	}

	public Group getGroup()
	{
		return group;
	}

	public void setGroup(Group group)
	{
		// Rebuilds the children from scratch in the order services, processes, subgroups, so nodes
		// made for an earlier group do not remain.
		this.group = group;
		super.setComponent(group);
		removeAllChildren();
		add(new ServicesNode(getInstancePanel(), group.getServices(),
			GroupServiceNode.class,	new GroupServicesCDDelegate(
				getInstancePanel().getInstance())));
		add(new ProcessesNode(getInstancePanel(), group.getProcesses()));
		add(new GroupsNode(getInstancePanel(), group.getGroups()));
	}

	@Override
	public void setComponent(
		ALComponent component)
	{
		// Components that are not groups are ignored.
		if (component instanceof Group)
		{
			setGroup((Group) component);
		}
	}

	@Override
	public ArrayList<ClassDefinition> getClassDefinitions()
	{
		// Offers the model's group view definitions, converted to the general ClassDefinition
		// type.
		return ViewClassDefinition.convertTo(
			getInstancePanel().getInstance().getModel().getGroupViews());
	}

	@Override
	public ViewList getViews()
	{
		return group.getViews();
	}

	private void deleteGroupNode()
	{
		if (ConfirmDialog.confirm(getInstancePanel(),
				"Are you sure to want to delete this group?"))
		{
			// Assumes the parent is a GroupsNode; the group is removed from that parent's list
			// before the tree node is removed.
			GroupsNode groupsNode = (GroupsNode) getParent();
			groupsNode.getGroups().remove(group);
			getInstancePanel().removeNode(this);
		}
	}

	private void renameGroupNode()
	{
		NameDialog dialog = new NameDialog(null, "Rename Group", group.getName());
		dialog.setVisible(true);
		String name = dialog.getNameInputed();
		// A null name means the dialog was cancelled. Updating the user object and reloading the
		// node makes the tree show the new name.
		if (name != null)
		{
			group.setName(name);
			setUserObject(name);
			getInstancePanel().reloadNode(this);
		}
	}

	private void moveGroupNode()
	{
		MoveGroupDialog dialog =
			new MoveGroupDialog(getInstancePanel().getInstanceNode(), this);
		dialog.setVisible(true);
		GroupsNode selectedGroupsNode = dialog.getSelectedGroupsNode();
		// Null means the dialog was cancelled, and choosing the current parent changes nothing.
		if (selectedGroupsNode != null)
		{
			GroupsNode groupsNode =
					(GroupsNode) getParent();
			if (groupsNode != selectedGroupsNode)
			{
				// Removed from the old parent before being added to the new one, then selected
				// again in its new place.
				groupsNode.removeGroup(this);
				selectedGroupsNode.addGroup(this);
				getInstancePanel().selectNode(this);
			}
		}
	}

	private void initializeMenu()
	{
		JPopupMenu popupMenu = getPopupMenu();
		JMenuItem menuItem;
		menuItem = new JMenuItem();
		menuItem.setText("Rename...");
		menuItem.setActionCommand("Rename");
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				renameGroupNode();
			}
		});
		// The four entries are inserted at the top, ahead of any items the inherited popup menu
		// already holds, with a separator below them.
		popupMenu.insert(menuItem, 0);
		menuItem = new JMenuItem();
		menuItem.setText("Move...");
		menuItem.setActionCommand("Move");
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				moveGroupNode();
			}
		});
		popupMenu.insert(menuItem, 1);
		menuItem = new JMenuItem();
		menuItem.setText("Delete");
		menuItem.setActionCommand("Delete");
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				deleteGroupNode();
			}
		});
		popupMenu.insert(menuItem, 2);
		popupMenu.insert(new JSeparator(), 3);
	}

	private Group group;
}
