/*
 * Tree node listing the processes of a ProcessList, with one ProcessNode child per process and an
 * Add entry in its popup. It registers as an Observer of the list; in update, it removes children
 * whose process is gone and inserts nodes for processes it lacks. addProcesses creates processes
 * by class name from a model definition, appends them to the list, and appends their nodes itself.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.ALProcess;
import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.ProcessClassDefinition;
import org.valvoVo.kernel.ProcessList;
import org.valvoVo.kernel.View;
import org.valvoVo.kernel.ViewClassDefinition;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.kernel.views.ProcessesView;
import org.valvoVo.util.ClassToolkit;

public class ProcessesNode extends Node implements Observer
{
	private ProcessList processes;
  
	public ProcessesNode()
	{
		super();
		initializeMenu();
	}

	public ProcessesNode(InstancePanel instancePanel, ProcessList processes)
	{
		super(instancePanel, "Processes", processes);
		initializeMenu();
		setProcesses(processes);
	}

	public boolean isLeaf()
	{
		return false;
	}

  	public ProcessList getProcesses()
	{
	  	return processes;
	}
	
	/**
	 * Observes the given process list and rebuilds the child nodes from it.
	 * 
	 * @param processes
	 */
	public void setProcesses(ProcessList processes)
	{
		// Detaching from the previous list first means later changes to that list no longer reach
		// update.
		if (this.processes != null) 
			this.processes.deleteObserver(this);
		this.processes = processes;
		super.setComponent(processes);
		this.processes.addObserver(this);
		// Children are rebuilt from scratch, one per process, in list order.
		this.removeAllChildren();
		for (int i = 0; i < processes.size(); i++)
		  	this.add(new ProcessNode(this.getInstancePanel(), processes.get(i)));
		// A list without views gets a default ProcessesView.
		if (processes.getViews().size() == 0)
			processes.getViews().add(new ProcessesView());
	}

	public void setComponent(ALComponent component)
	{
	  	if (component instanceof ProcessList)
	    	this.setProcesses((ProcessList)component);
	}
	
	/**
	 * @see org.valvoVo.tools.instanceManager.Node#getClassDefinitions()
	 */
	public ArrayList<ClassDefinition> getClassDefinitions()
	{
	  	// Always null; this node supplies no class definitions.
	  	return null;
	}
	
	public ViewList getViews()
	{
	  	return this.processes.getViews();
	}

  	/**
	 * Synchronizes the child nodes with the observed process list.
	 * 
	 * @param o
	 * @param arg
	 */
  	public void update(Observable o, Object arg)
  	{
	  	InstancePanel instancePanel;
	  	// Locks the process list while the children and the list are compared.
	  	synchronized(this.processes)
	  	{
	  	  	instancePanel = this.getInstancePanel();
	  	  	ArrayList<ALProcess> inList = new ArrayList();
	  	  	for (int i = 0; i < this.getChildCount(); i++)
	  	  	{
	  	  	  	ProcessNode processNode = (ProcessNode)this.getChildAt(i);
	  	  	  	if (this.processes.contains(processNode.getProcess())) 
	  	  	  	  	inList.add(processNode.getProcess());
	  	  	  	else
	  	  	  	{
	  	  	  	  	instancePanel.removeNode(processNode, false);
	  	  	  	  	// Removing a child shifts the next one into position i, so i is stepped back
	  	  	  	  	// to visit it.
	  	  	  	  	i--;
	  	  	  	}
	  	  	}
	  	  	// With children [A, B, C] and list [A, C, D], B is removed, leaving [A, C]; D is
	  	  	// missing from inList, so it is inserted at its list index 2.
	  	  	for (int i = 0; i < this.processes.size(); i++)
	  	  	  	if (!inList.contains(this.processes.get(i)))
	  	  	    	this.insert(new ProcessNode(instancePanel, processes.get(i)), i);
	  	}
		// Reloaded once, after the lock is released.
		instancePanel.reloadNode(this);
  	}
  	
	private void addProcesses()
	{
		AddProcessesDialog dialog = new AddProcessesDialog(this.getInstancePanel().getInstance().getModel().getProcesses());
		dialog.setVisible(true);
		if (dialog.getAddProcesses()) 
		{
		  	ProcessClassDefinition classDefinition = dialog.getProcessClassDefinition();
		  	ProcessNode processNode; 
		  	ALProcess process;
		  	// A count of 0 adds nothing but still reloads the node.
		  	int number = dialog.getNumber();
		  	InstancePanel instancePanel = this.getInstancePanel();
		  	processes.setEditing(true);
		  	for (int i = 0; i < number; i++) 
		  	{
		  	  	// Every new process is instantiated from the definition's class name and named
		  	  	// after the definition, so all of them share that name.
		  	  	process = (ALProcess)ClassToolkit.newInstance(classDefinition.getClassName());
		  	  	process.setName(classDefinition.getName());
		  	  	processes.add(process);
		  	  	processNode = new ProcessNode(instancePanel, process);
		  	  	// Views are instantiated anew for each process from the chosen view definitions.
		  	  	if (dialog.getAddViews())
		  	  	{
		  	  		ArrayList<ViewClassDefinition> views = dialog.getViews();
		  	  		View view;
		  	  		for (int j = 0; j < views.size(); j++)
		  	  		{
		  	  			view = (View)ClassToolkit.newInstance(views.get(j).getClassName());
		  	  			view.setViewName(views.get(j).getName());
		  	  			processNode.getViews().add(view);
		  	  		}
		  	  	}
		  	  	// The node is appended here directly, alongside the process added to the list.
		  	  	this.add(processNode);
		  	}
			instancePanel.reloadNode(this);
			processes.setEditing(false);
		}
	}

	private void initializeMenu()
	{
	  	JPopupMenu popupMenu = this.getPopupMenu();
	  	JMenuItem menuItem = new JMenuItem();
	  	menuItem.setText("Add...");
	  	menuItem.setActionCommand("Add");
	  	menuItem.addActionListener(new java.awt.event.ActionListener() {
	  	  	public void actionPerformed(java.awt.event.ActionEvent evt) {
	  	  		addProcesses();
	  	  	}
	  	});
	  	popupMenu.insert(menuItem, 0);
		popupMenu.insert(new JSeparator(), 1);
	}
	
}
