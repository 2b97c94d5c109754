package org.valvoVo.tools.modelComposer;

import java.util.ArrayList;

import javax.swing.JPanel;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.ViewClassDefinition;

/**
 * View node.
 *
 */
class ViewsNode extends Node {

	private ArrayList<ClassDefinition> views =
		new ArrayList<>();
	private ClassDefinitionsPanel panel;

	/**
	 * Creates the node.
	 *
	 * @param model The model.
	 * @param views The views.
	 */
	public ViewsNode(Model model,
			ArrayList<ViewClassDefinition> views) {
		super(model, "Views");

		// The views are copied into a list of ClassDefinition so the shared panel can edit it.
		// Changes there do not reach the caller's list.
		for (int i=0; i < views.size(); i++) {
			this.views.add(views.get(i));
		}

		panel = new ClassDefinitionsPanel(
				getModel(),
				this.views,
				new ViewClassDefinitionFactory(),
				"View");
	}

	/**
	 * Gets the views.
	 * 
	 * @return The views.
	 */
	public ArrayList<ViewClassDefinition> getViews() {
		// The cast requires every element to be a ViewClassDefinition. A new list is returned on
		// each call.
		ArrayList<ViewClassDefinition> views = new ArrayList<>();
		for (int i=0; i < this.views.size(); i++) {
			views.add((ViewClassDefinition) this.views.get(i));
		}
		return views;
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
