/*
 * Lets the user pick any number of saved models and instances and confirm with a command button
 * whose label the caller supplies. The constructor builds the widgets and hands both lists and the
 * command button to a PersistenceManagerMediator. The mediator fills the lists from the given
 * KernelPersistenceManager, keeps the button enabled only while something is selected, and records
 * the choice when the button is pressed. Callers read the outcome through getSelected,
 * getSelectedModels and getSelectedInstances once the dialog is hidden; Cancel hides it without
 * recording anything, so getSelected stays false.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.ModelInfo;

class PersistenceManagerDialog extends org.valvoVo.tools.common.ALDialog {

	/**
	 * Holds all selection state; the getters below only forward to it.
	 */
	private PersistenceManagerMediator mediator;
	private JButton cancelButton;
	private JButton commandButton;
	private JList instanceList;
	private JScrollPane instanceScrollPane;
	private JLabel instancesLabel;
	private JList modelList;
	private JScrollPane modelScrollPane;
	private JLabel modelsLabel;
	
	/**
	 * Creates new form PersistenceManagerDialog
	 */
	public PersistenceManagerDialog(JDialog owner, KernelPersistenceManager persistenceManager, String command) {
		super(owner, true);
		// initComponents must run first, because it creates the lists and buttons that are
		// registered with the mediator below.
		initComponents();
		this.setTitle("Content");
		// Applied after the pack call in initComponents, so this fixed size replaces the packed
		// one.
		this.setSize(550, 350);
		this.setLocationRelativeTo(owner);
		// Pressing Enter in the dialog fires the command button.
		this.getRootPane().setDefaultButton(this.commandButton);
		this.commandButton.setText(command);
		this.mediator = new PersistenceManagerMediator();
		this.mediator.registerPersistenceManagerDialog(this);
		this.mediator.registerModelList(this.modelList);
		this.mediator.registerInstanceList(this.instanceList);
		this.mediator.registerCommandButton(this.commandButton);
		// Registration must be complete by now, because initialize replaces both list models, then
		// reads both selections and sets the button.
		this.mediator.initialize(persistenceManager);
	}

	/**
	 * False until the command button is pressed; Cancel or closing the window leaves it false.
	 */
	public boolean getSelected() {
		return this.mediator.getSelected();
	}

	public ArrayList<ModelInfo> getSelectedModels() {
		return this.mediator.getSelectedModels();
	}

	public ArrayList<InstanceInfo> getSelectedInstances() {
		return this.mediator.getSelectedInstances();
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		modelsLabel = new JLabel();
		modelScrollPane = new JScrollPane();
		modelList = new JList();
		instancesLabel = new JLabel();
		instanceScrollPane = new JScrollPane();
		instanceList = new JList();
		cancelButton = new JButton();
		commandButton = new JButton();
		
		// Closing the window bypasses the mediator, so the result is the same as Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		modelsLabel.setText("Models:");
		
		// These initial models are replaced by the mediator's own models when the constructor
		// calls initialize.
		modelList.setModel(new AbstractListModel() {
			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
			public int getSize() { return strings.length; }
			public Object getElementAt(int i) { return strings[i]; }
		});
		// Each selection change in either list re-evaluates whether the command button may be
		// enabled.
		modelList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				modelListValueChanged(evt);
			}
		});
		
		modelScrollPane.setViewportView(modelList);
		
		instancesLabel.setText("Instances:");
		
		instanceList.setModel(new AbstractListModel() {
			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
			public int getSize() { return strings.length; }
			public Object getElementAt(int i) { return strings[i]; }
		});
		instanceList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				instanceListValueChanged(evt);
			}
		});
		
		instanceScrollPane.setViewportView(instanceList);
		
		cancelButton.setText("Cancel");
		cancelButton.setMaximumSize(new java.awt.Dimension(100, 25));
		cancelButton.setMinimumSize(new java.awt.Dimension(100, 25));
		cancelButton.setPreferredSize(new java.awt.Dimension(100, 25));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		
		commandButton.setText("Command");
		commandButton.setMaximumSize(new java.awt.Dimension(100, 25));
		commandButton.setMinimumSize(new java.awt.Dimension(100, 25));
		commandButton.setPreferredSize(new java.awt.Dimension(100, 25));
		commandButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				commandButtonActionPerformed(evt);
			}
		});
		
		// Horizontally, both scroll panes start at 507 pixels and stretch with the dialog, and the
		// command and cancel buttons sit side by side aligned to the right.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
					.add(org.jdesktop.layout.GroupLayout.LEADING, instanceScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 507, Short.MAX_VALUE)
					.add(layout.createSequentialGroup()
						.add(commandButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
					.add(org.jdesktop.layout.GroupLayout.LEADING, modelsLabel)
					.add(org.jdesktop.layout.GroupLayout.LEADING, modelScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 507, Short.MAX_VALUE)
					.add(org.jdesktop.layout.GroupLayout.LEADING, instancesLabel))
				.addContainerGap())
		);
		// Vertically, the model list has a fixed height of 100 pixels, while the instance list
		// starts at 104 and takes any extra height; 18-pixel gaps separate the groups.
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(modelsLabel)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(modelScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.add(18, 18, 18)
				.add(instancesLabel)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(instanceScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
				.add(18, 18, 18)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(commandButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
		pack();
	}

	/**
	 * Recording the selection and hiding the dialog are both done by the mediator.
	 */
	private void commandButtonActionPerformed(ActionEvent evt) {
		this.mediator.select();
	}

	/**
	 * Only hides the dialog; the mediator's selected flag and lists are left untouched.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {
		this.setVisible(false);
	}

	private void modelListValueChanged(ListSelectionEvent evt) {
		this.mediator.setCurrent();
	}

	private void instanceListValueChanged(ListSelectionEvent evt) {
		this.mediator.setCurrent();
	}
	
}
