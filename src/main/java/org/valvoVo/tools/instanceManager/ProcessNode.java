/*
 * Leaf tree node for one ALProcess in a group, adding Description, Rename and Remove entries above
 * the inherited move entries of its popup. getClassDefinitions finds the model's process
 * definitions whose class name equals this process's runtime class, and returns the view
 * definitions of the match. When several definitions match, it asks the user to choose. Rename and
 * description edits write to the process; Remove takes the node out of the panel and the process
 * out of its group's list.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.ALProcess;
import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Group;
import org.valvoVo.kernel.ProcessClassDefinition;
import org.valvoVo.kernel.ViewClassDefinition;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.tools.common.ConfirmDialog;

public class ProcessNode extends OrderedNode
{
	private ALProcess process;
  	
	public ProcessNode()
	{
		super();
		initializeMenu();
	}
  	
	/**
	 * @param instancePanel
	 * @param process
	 */
	public ProcessNode(InstancePanel instancePanel, ALProcess process)
	{
		// The OrderedNode constructor has already built the move entries, so the entries added
		// here end up above them.
		super(instancePanel, process.getName(), process);
		initializeMenu();
		// Goes through OrderedNode.setComponent as well, so the typed fields in both classes hold
		// this process.
		setProcess(process);
	}

	public boolean isLeaf()
	{
		return true;
	}

	public ALProcess getProcess()
	{
		return this.process;
	}
	
	public void setProcess(ALProcess process)
	{
		this.process = process;
		super.setComponent(process);
	}
	
	public void setComponent(ALComponent component)
	{
	  	// Any other component type is ignored, and the node keeps its current process.
	  	if (component instanceof ALProcess)
	    	this.setProcess((ALProcess)component);
	}

	/**
	 * Returns the view definitions of the model process matching this process;
	 * asks the user to choose when several match.
	 * 
	 * @see org.valvoVo.tools.instanceManager.Node#getClassDefinitions()
	 */
	public ArrayList<ClassDefinition> getClassDefinitions()
	{
	  	// Parallel lists: position k of correspondingViews holds the views of the definition at
	  	// position k of correspondingProcesses.
	  	ArrayList<ProcessClassDefinition> correspondingProcesses = new ArrayList();
	  	ArrayList<ArrayList<ClassDefinition>> correspondingViews = new ArrayList();
	  	ArrayList<ProcessClassDefinition> processes = this.getInstancePanel().getInstance().getModel().getProcesses();
	  	for (int i = 0; i < processes.size(); i++)
	  	{
	  	  	ProcessClassDefinition proc = processes.get(i);
	  		if (proc.getClassName().equals(this.getProcess().getClass().getName())) 
	  		{
	  		  	correspondingViews.add(ViewClassDefinition.convertTo(proc.getViews()));					
	  		  	correspondingProcesses.add(proc);
	  		}
	  	}
	  	// No match gives an empty list, while cancelling the choice below gives null, so callers
	  	// can tell the two apart.
	  	if (correspondingProcesses.size() == 0) return new ArrayList();
	  	if (correspondingProcesses.size() == 1) return correspondingViews.get(0);
	  	SelectClassDefinitionDialog dialog = new SelectClassDefinitionDialog(null, "Process", "Select", ProcessClassDefinition.convertTo(correspondingProcesses));
	  	dialog.setVisible(true);
	  	if (dialog.getSelectedClassDefinition() == null) return null;
	  	// Picking the second of two matches finds index 1 and returns the second view list.
	  	return correspondingViews.get(correspondingProcesses.indexOf(dialog.getSelectedClassDefinition()));
	  	
	}
	
	public ViewList getViews()
	{
	  	return this.process.getViews();
	}
	
	private void removeProcessNode()
	{
	  	if (ConfirmDialog.confirm(this.getInstancePanel(), "Are you sure to want to remove this process?"))
	  	{
	  	  	// Expects the tree shape GroupNode, then ProcessesNode, then this node.
	  	  	ProcessesNode processesNode = (ProcessesNode)this.getParent();
	  	  	Group group = ((GroupNode)processesNode.getParent()).getGroup();
			this.getInstancePanel().removeNode(this);
			group.getProcesses().remove(process);
	  	}
	}
	
	private void renameProcessNode()
	{
		NameDialog dialog = new NameDialog(null, "Rename Process", this.process.getName());
		dialog.setVisible(true);
		String name = dialog.getNameInputed();
		// A null result leaves the process and the node unchanged; otherwise the node label
		// follows the new name.
		if (name != null)
		{
		  	process.setName(name);
		  	setUserObject(name);
		  	getInstancePanel().reloadNode(this);
		}
	}
	
	private void editProcessNodeDescription()
	{
		DescriptionDialog dialog = new DescriptionDialog(this.process.getDescription());
		dialog.setVisible(true);
		String description = dialog.getDescriptionInputed();
		if (description != null)
		  	process.setDescription(description);
	}
	
	private void initializeMenu()
	{
	  	JPopupMenu popupMenu = this.getPopupMenu();
	  	JMenuItem menuItem = new JMenuItem();
		menuItem.setText("Description...");
		menuItem.setActionCommand("Description");
		menuItem.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
		    	editProcessNodeDescription();
		    }
		});
	  	popupMenu.insert(menuItem, 0);
	  	// Entries go to fixed positions 0 to 4, giving Description, separator, Rename, Remove,
	  	// separator above the Move Up and Move Down entries.
	  	popupMenu.insert(new JSeparator(), 1);
	  	menuItem = new JMenuItem();
	  	menuItem.setText("Rename...");
    	menuItem.setActionCommand("Rename");
    	menuItem.addActionListener(new java.awt.event.ActionListener() {
    	  	public void actionPerformed(java.awt.event.ActionEvent evt) {
    	  		renameProcessNode();
    	  	}
    	});
    	popupMenu.insert(menuItem, 2);
	  	menuItem = new JMenuItem();
	  	menuItem.setText("Remove");
    	menuItem.setActionCommand("Remove");
    	menuItem.addActionListener(new java.awt.event.ActionListener() {
    	  	public void actionPerformed(java.awt.event.ActionEvent evt) {
    	  	  	removeProcessNode();
    	  	}
    	});
    	popupMenu.insert(menuItem, 3);
    	popupMenu.insert(new JSeparator(), 4);
	}
}
