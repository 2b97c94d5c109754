package org.valvoVo.tools.modelComposer;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Model;

/**
 * Right panel of the processes, services and views nodes: a table of class definitions whose
 * popup menu adds, updates and deletes them in the given list.
 *
 */
@SuppressWarnings("serial")
class ClassDefinitionsPanel extends JPanel {

	public ClassDefinitionsPanel(Model model, ArrayList<ClassDefinition> classDefinitions,
			ClassDefinitionFactory factory, String classDefinitionType) {
		super(new BorderLayout());
		ClassDefinitionsTable table = new ClassDefinitionsTable(model,
				new ClassDefinitionsTableModel(classDefinitions), factory, classDefinitionType);
		JScrollPane scrollPane = new JScrollPane(table);
		// An empty table has no rows to right-click, so the popup is offered on the whole pane.
		scrollPane.setComponentPopupMenu(table.getComponentPopupMenu());
		add(scrollPane, BorderLayout.CENTER);
	}
}
