package org.valvoVo.tools.modelComposer;

import java.util.ArrayList;

import javax.swing.JPanel;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.ServiceClassDefinition;

/**
 * Represents a service node.
 *
 */
class ServicesNode extends Node {

	private ArrayList<ClassDefinition> services =
		new ArrayList<>();
	private ClassDefinitionsPanel panel;

	/**
	 * Creates the node.
	 *
	 * @param model The model.
	 * @param services The services.
	 */
	public ServicesNode(Model model,
			ArrayList<ServiceClassDefinition> services) {
		super(model, "Services");

		// The services are copied into a list of ClassDefinition so the shared panel can edit it.
		// Changes there do not reach the caller's list.
		for (int i=0; i < services.size(); i++) {
			this.services.add(services.get(i));
		}

		panel = new ClassDefinitionsPanel(
				getModel(),
				this.services,
				new ServiceClassDefinitionFactory(),
				"Service");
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
	 * Gets the services.
	 * 
	 * @return The services.
	 */
	public ArrayList<ServiceClassDefinition> getServices() {
		// The cast requires every element to be a ServiceClassDefinition. A new list is returned
		// on each call.
		ArrayList<ServiceClassDefinition> services = new ArrayList<>();
		for (int i=0; i < this.services.size(); i++) {
			services.add((ServiceClassDefinition) this.services.get(i));
		}
		return services;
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
