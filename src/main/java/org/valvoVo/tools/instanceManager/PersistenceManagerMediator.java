/*
 * Backs PersistenceManagerDialog. After the dialog registers itself, its two lists and its command
 * button, initialize fills the lists from a KernelPersistenceManager, and setCurrent ties the
 * button to the selection. select copies the chosen entries into two lists, which the getters hand
 * out directly, and then hides the dialog.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;

import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.ModelInfo;

class PersistenceManagerMediator {

	private PersistenceManagerDialog dialog;
	private JList modelList;
	private JList instanceList;
	private JButton commandButton;
	private boolean selected;
	/**
	 * Created up front, so the getters never return null, even before select.
	 */
	private ArrayList<ModelInfo> selectedModels = new ArrayList();
	private ArrayList<InstanceInfo> selectedInstances = new ArrayList();
	private KernelPersistenceManager persistenceManager; 
	
	public PersistenceManagerMediator() {
	  	
	}

  	/**
	 * Loads the models and instances of the given persistence manager into the lists.
	 * 
	 * @param persistenceManager
	 */
	public void initialize(KernelPersistenceManager persistenceManager)	{
	  this.persistenceManager = persistenceManager;
	  loadModels();
	  loadInstances();
	  // Runs after the new models are set; these start with nothing selected, so the button begins
	  // disabled.
	  setCurrent();
	}
	
	public boolean getSelected()
	{
	  return this.selected;
	}

	public ArrayList<ModelInfo> getSelectedModels()	{
	  return this.selectedModels;
	}
	
	public ArrayList<InstanceInfo> getSelectedInstances()	{
	  return this.selectedInstances;
	}

  	/**
	 * Enables the command button only when something is selected.
	 */
	public void setCurrent() {
	  if ((modelList.getSelectedIndices().length == 0) && (instanceList.getSelectedIndices().length == 0)) {
		commandButton.setEnabled(false);
	  } else {
		commandButton.setEnabled(true);
	  }
	}
	
	/**
	 * Stores the selected models and instances and hides the dialog.
	 */
	public void select() {
	  this.selected = true;
	  // The same list objects are refilled on each call, so a caller holding an earlier result
	  // sees it replaced.
	  selectedModels.clear();
	  selectedInstances.clear();
	  // getSelectedIndices and getSelectedValues have the same length, so position i names the
	  // same entry in both; values are added in ascending index order.
	  for (int i = 0; i < modelList.getSelectedIndices().length; i++)
	    selectedModels.add((ModelInfo)modelList.getSelectedValues()[i]);
	  for (int i = 0; i < instanceList.getSelectedIndices().length; i++)
	    selectedInstances.add((InstanceInfo)instanceList.getSelectedValues()[i]);
	  this.dialog.setVisible(false);
	}
	
	public void registerPersistenceManagerDialog(PersistenceManagerDialog dialog) {
		this.dialog = dialog;
	}
	
	public void registerModelList(JList modelList) {
		this.modelList = modelList;
	}
	
	public void registerInstanceList(JList instanceList) {
		this.instanceList = instanceList;
	}
	
	public void registerCommandButton(JButton commandButton) {
		this.commandButton = commandButton;
	}

	/**
	 * Each load builds a fresh DefaultListModel, so any earlier entries and selection in the list
	 * are dropped.
	 */
	private void loadModels() {
	  	DefaultListModel model = new DefaultListModel();
	  	ArrayList<ModelInfo> models = persistenceManager.loadModelList(false, true);
		for (int i = 0; i < models.size(); i++) model.addElement(models.get(i));
		modelList.setModel(model);
	}
  
	private void loadInstances() {
	  	DefaultListModel model = new DefaultListModel();
	  	ArrayList<InstanceInfo> instances = persistenceManager.loadInstanceList();
		for (int i = 0; i < instances.size(); i++) model.addElement(instances.get(i));
		instanceList.setModel(model);
	}

  
}
