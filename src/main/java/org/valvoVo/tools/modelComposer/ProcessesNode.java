package org.valvoVo.tools.modelComposer;

import java.util.ArrayList;

import javax.swing.JPanel;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.ProcessClassDefinition;

/**
 * Process node.
 * 
 */
class ProcessesNode extends Node {

	private ArrayList<ClassDefinition> processes;
	private ClassDefinitionsPanel panel;

	/**
	 * Creates the node.
	 *
	 * @param model The model.
	 */
	public ProcessesNode(Model model) {
		super(model, "Processes");
		ArrayList<ProcessClassDefinition> processes =
			model.getProcesses();

		// The processes are copied into a list of ClassDefinition so the shared panel can edit it.
		// Additions and removals go to this list, not to the model's list.
		this.processes = new ArrayList<>();
		for (int i=0; i < processes.size(); i++) {
			this.processes.add(processes.get(i));
		}

		panel = new ClassDefinitionsPanel(
				getModel(),
				this.processes,
				new ProcessClassDefinitionFactory(),
				"Process");
	}

	/**
	 * Gets the processes.
	 * 
	 * @return The processes.
	 */
	public ArrayList<ProcessClassDefinition> getProcesses() {
		// The cast requires every element to be a ProcessClassDefinition. A new list is returned
		// on each call.
		ArrayList<ProcessClassDefinition> processes = new ArrayList<>();
		for (int i=0; i < this.processes.size(); i++) {
			processes.add((ProcessClassDefinition) this.processes.get(i));
		}
		return processes;
	}

	/**
	 * Determines whether this node is a leaf.
	 * 
	 * @return True if leaf, false otherwise.
	 */
	@Override
	public boolean isLeaf() {
		// This node never shows children in the tree; its content is the right panel.
		return true;
	}

	/**
	 * Gets the right panel.
	 * 
	 * @return The right panel.
	 */
	@Override
	public JPanel getRightPanel() {
		return panel;
	}
}
