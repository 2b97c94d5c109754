package org.valvoVo.tools.modelComposer;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.ModelInfo;
import org.valvoVo.tools.common.ConfirmDialog;
import org.valvoVo.tools.common.ModelNotifier;
import org.valvoVo.tools.instanceServer.InstanceList;
import org.valvoVo.tools.instanceServer.InstanceServer;

/**
 * Mediator for the OpenModelDialog.
 *
 */
class OpenModelMediator {

	private OpenModelDialog dialog;
	private JList modelList;
	private JButton openButton;
	private JButton deleteButton;
	private JComboBox typeComboBox;

	/**
	 * This follows the list selection and is cleared when the selection becomes empty.
	 */
	private ModelInfo selectedModel;
	/**
	 * This becomes true only in open(). It separates "highlighted" from "chosen".
	 */
	private boolean selected;

	/**
	 * Creates the mediator.
	 */
	public OpenModelMediator() {
	}

	/**
	 * Gets the selected model.
	 * @return The selected model or null if none selected.
	 */
	public ModelInfo getSelectedModel() {
		// A model highlighted in the list is still reported as null unless Open confirmed it.
		if (selected) {
			return selectedModel;
		}
		return null;
	}

	/**
	 * Initializes the UI.
	 */
	public void initialize() {
		// DefaultComboBoxModel selects the first element added, so after this the type index is 0
		// (Templates).
		loadTypes();
		// This must be a DefaultListModel before loadList, because loadList casts the list model
		// to that type.
		modelList.setModel(new DefaultListModel());
		loadList();
		setCurrent();
	}

	private void loadTypes() {
		DefaultComboBoxModel typeModel =
			new DefaultComboBoxModel();
		typeModel.addElement("Templates");
		typeModel.addElement("Instance Models");
		typeComboBox.setModel(typeModel);
	}

	private void loadList() {
		DefaultListModel listModel =
			(DefaultListModel) modelList.getModel();
		listModel.clear();

		ArrayList<ModelInfo> models;

		// Index 0 must match the order of the elements added in loadTypes: 0 is Templates, 1 is
		// Instance Models.
		if (0 == typeComboBox.getSelectedIndex()) {

			// load templates

			models =
				KernelPersistenceManager.getDefault().loadModelList(false, true);
		} else {

			// load instance models

			models =
				KernelPersistenceManager.getDefault().loadModelList(false, false);
			// Models of running instances replace stored entries that are equal to them and are
			// appended when no stored entry matches.
			mergeModels(models, getOpenedModels());
		}

		for (int i=0; i < models.size(); i++) {
			listModel.addElement(models.get(i));
		}
	}

	/**
	 * Entries of models2 replace equal entries of models1 in place, keeping their position; the
	 * rest are appended. For example, [A, B] merged with [B', C] gives [A, B', C].
	 */
	private void mergeModels(ArrayList<ModelInfo> models1,
			ArrayList<ModelInfo> models2) {
		for (int i=0; i < models2.size(); i++) {
			if (models1.contains(models2.get(i))) {
				models1.set(models1.indexOf(models2.get(i)), models2.get(i));
			} else {
				models1.add(models2.get(i));
			}
		}
	}

	private ArrayList<ModelInfo> getOpenedModels() {
		ArrayList<ModelInfo> models = new ArrayList<>();
		InstanceList instances = InstanceServer.getInstances();
		for (int i=0; i < instances.size(); i++) {
			models.add(instances.get(i).getModel().getModelInfo());
		}
		return models;
	}

	/**
	 * Sets the type.
	 */
	public void setType() {
		loadList();
		setCurrent();
	}

	/**
	 * Sets the current model.
	 */
	public void setCurrent() {
		// -1 means no row is selected. Both buttons are disabled and the stale model is dropped.
		if (-1 == modelList.getSelectedIndex()) {
			deleteButton.setEnabled(false);
			openButton.setEnabled(false);
			selectedModel = null;
		} else {
			// Delete is offered only for templates, never for instance models.
			if (0 == typeComboBox.getSelectedIndex()) {
				deleteButton.setEnabled(true);
			} else {
				deleteButton.setEnabled(false);
			}
			openButton.setEnabled(true);
			selectedModel = (ModelInfo) modelList.getSelectedValue();
		}
	}

	/**
	 * Open the selected model.
	 */
	public void open() {
		// This does nothing when no model is selected, so the dialog stays open.
		if (null != selectedModel) {
			selected = true;
			dialog.setVisible(false);
		}
	}

	/**
	 * Delete the selected model.
	 */
	public void delete() {
		ModelInfo model = selectedModel;
		// The model is deleted, removed from the list and announced only after the user confirms.
		if (null != model &&
				ConfirmDialog.confirm(dialog, "Are you sure you want to delete this model?")) {
			model.delete();
			((DefaultListModel) modelList.getModel()).removeElement(model);
			ModelNotifier.deleteModel(model);
		}
	}

	/**
	 * Registers the dialog.
	 *
	 * @param dialog The open model dialog.
	 */
	public void registerInstanceModelsDialog(OpenModelDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Registers the model list.
	 *
	 * @param modelList The model list.
	 */
	public void registerModelList(JList modelList) {
		this.modelList = modelList;
	}

	/**
	 * Registers the delete button.
	 *
	 * @param deleteButton The delete button.
	 */
	public void registerDeleteButton(JButton deleteButton) {
		this.deleteButton = deleteButton;
	}

	/**
	 * Registers the open button.
	 *
	 * @param openButton The open button.
	 */
	public void registerOpenButton(JButton openButton) {
		this.openButton = openButton;
	}

	/**
	 * Registers the type combo box.
	 * 
	 * @param typeComboBox The type combo box.
	 */
	public void registerTypeComboBox(JComboBox typeComboBox) {
		this.typeComboBox = typeComboBox;
	}
}
