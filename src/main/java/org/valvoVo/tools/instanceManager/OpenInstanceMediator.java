package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;

import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;

/**
 * Links the open dialog, its instance list and its open button. All three register methods must
 * run before initialize(), which uses the list and, through setCurrent(), the button.
 */
class OpenInstanceMediator {

	private OpenInstanceDialog dialog;
	private JList instanceList;
	private JButton openButton;
	private InstanceInfo selectedInstance;
	private boolean selected;
	
	public OpenInstanceMediator() {
		
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Returns the selected instance, or null if none was confirmed.
	 * 
	 * @return
	 */
	public InstanceInfo getSelectedInstance() {
	  // selectedInstance can be non-null while selected is false, for example when the dialog was
	  // closed without pressing open. In that case this returns null.
	  if (selected) {
		return this.selectedInstance;
	  }
	  return null;
	}

	/**
	 * Loads the saved instances into the list.
	 */
	public void initialize() {
		DefaultListModel model = new DefaultListModel();
		ArrayList<InstanceInfo> instances = KernelPersistenceManager.getDefault().loadInstanceList();
		for (int i = 0; i < instances.size(); i++) model.addElement(instances.get(i));
		this.instanceList.setModel(model);
		// A freshly set model has no selection, so the open button starts disabled.
		setCurrent();
	}

	/**
	 * Updates the current selected instance.
	 */
	public void setCurrent() {
	  if (this.instanceList.getSelectedIndex() == -1) {
		this.openButton.setEnabled(false);
		this.selectedInstance = null;
	  } else {
		this.openButton.setEnabled(true);
		this.selectedInstance = (InstanceInfo)this.instanceList.getSelectedValue();
	  }
	}

	/**
	 * Confirms the selected instance and hides the dialog.
	 */
	public void open() {
		// Without a current selection this does nothing. Once set, selected stays true.
		if (this.selectedInstance != null) {
			this.selected = true;
			this.dialog.setVisible(false);
		}
	}

	/**
	 * Registers the open instance dialog.
	 * 
	 * @param dialog
	 */
	public void registerInstancesDialog(OpenInstanceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Registers the list of the saved instances.
	 * 
	 * @param instanceList
	 */
	public void registerInstanceList(JList instanceList) {
		this.instanceList = instanceList;
	}

	/**
	 * Registers the open button.
	 * 
	 * @param openButton
	 */
	public void registerOpenButton(JButton openButton) {
		this.openButton = openButton;
	}
	
}
