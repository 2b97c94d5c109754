/*
 * Holds the widgets of the add-processes dialog and keeps them consistent: it fills the view list
 * from the chosen process and enables Add only for a complete choice. The dialog registers each
 * widget and then calls init; its event handlers call setClassDefinition, setAddViews and setAdd,
 * and the getters read the widgets' current values.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.valvoVo.kernel.ProcessClassDefinition;
import org.valvoVo.kernel.ViewClassDefinition;

class AddProcessesMediator
{
	public AddProcessesMediator()
	{
	}

	public boolean getAddProcesses()
	{
		return addProcesses;
	}

	/**
	 * Returns null when the combo box is empty.
	 */
	public ProcessClassDefinition getProcessClassDefinition()
	{
		if (processComboBox.getSelectedItem() == null)
		{
			return null;
		}
		else
		{
			return (ProcessClassDefinition) processComboBox.getSelectedItem();
		}
	}

	public int getNumber()
	{
		return (Integer) numberSpinner.getValue();
	}

	public boolean getAddViews()
	{
		return addViewsCheckBox.isSelected();
	}

	/**
	 * Collects the selected views in index order, giving an empty list when none is selected.
	 */
	public ArrayList<ViewClassDefinition> getViews()
	{
		ArrayList<ViewClassDefinition> views = new ArrayList<ViewClassDefinition>();
		for (int i = 0; i < viewList.getSelectedIndices().length; i++)
		{
			views.add((ViewClassDefinition) viewList.getSelectedValues()[i]);
		}
		return views;
	}

	public void init(
		ArrayList<ProcessClassDefinition> processes)
	{
		// The model is replaced first because setClassDefinition casts it to DefaultListModel and
		// runs whenever the combo box fires an action.
		viewList.setModel(new DefaultListModel());
		for (int i = 0; i < processes.size(); i++)
		{
			processComboBox.addItem(processes.get(i));
		}
		setAddViews();
	}

	public void setClassDefinition()
	{
		// Clearing the list also drops any view selection, so with Add Views checked the Add
		// button turns off until a view of the new process is chosen.
		DefaultListModel model = (DefaultListModel) viewList.getModel();
		model.clear();
		if (processComboBox.getSelectedItem() != null)
		{
			ProcessClassDefinition classDefinition =
				(ProcessClassDefinition) processComboBox.getSelectedItem();
			for (int i = 0; i < classDefinition.getViews().size(); i++)
			{
				model.addElement(classDefinition.getViews().get(i));
			}
		}
		setAdd();
	}

	public void setAddViews()
	{
		if (addViewsCheckBox.isSelected())
		{
			viewList.setEnabled(true);
		}
		else
		{
			viewList.setEnabled(false);
		}
		setAdd();
	}

	/**
	 * Add is enabled only when a process is chosen and either Add Views is off or a view is
	 * selected; for example, a process chosen with Add Views checked and no view selected leaves
	 * Add disabled.
	 */
	public void setAdd()
	{
		if (processComboBox.getSelectedItem() == null)
		{
			addButton.setEnabled(false);
		}
		else
		{
			if (addViewsCheckBox.isSelected())
			{
				if (viewList.getSelectedIndices().length == 0)
				{
					addButton.setEnabled(false);
				}
				else
				{
					addButton.setEnabled(true);
				}
			}
			else
			{
				addButton.setEnabled(true);
			}
		}
	}

	public void addProcesses()
	{
		// Set before hiding, so a caller resumed by the modal dialog closing sees true.
		addProcesses = true;
		dialog.setVisible(false);
	}

	public void registerAddProcessesDialog(AddProcessesDialog dialog)
	{
		this.dialog = dialog;
	}

	public void registerProcessComboBox(JComboBox processComboBox)
	{
		this.processComboBox = processComboBox;
	}

	public void registerNumberSpinner(JSpinner numberSpinner)
	{
		this.numberSpinner = numberSpinner;
	}

	public void registerAddViewsCheckBox(JCheckBox addViewsCheckBox)
	{
		this.addViewsCheckBox = addViewsCheckBox;
	}

	public void registerViewList(JList viewList)
	{
		this.viewList = viewList;
	}

	public void registerAddButton(JButton addButton)
	{
		this.addButton = addButton;
	}

	private AddProcessesDialog dialog;
	private JComboBox processComboBox;
	private JSpinner numberSpinner;
	private JCheckBox addViewsCheckBox;
	private JList viewList;
	private JButton addButton;
	private boolean addProcesses;
}
