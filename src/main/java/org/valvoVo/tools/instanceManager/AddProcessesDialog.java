/*
 * Shows a modal form for choosing a process class, how many copies to add and, optionally, a view
 * to attach, and reports the choice back to its caller. The constructor builds the Swing widgets,
 * then hands each one to an AddProcessesMediator, which owns all enabling logic and the final
 * state. Every widget event is forwarded to the mediator except Cancel, which only hides the
 * dialog. Once the dialog is hidden, the caller reads the outcome through the getters, which all
 * delegate to the mediator; getAddProcesses is true only if Add was pressed.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.valvoVo.kernel.ProcessClassDefinition;
import org.valvoVo.kernel.ViewClassDefinition;
import org.valvoVo.tools.common.ALDialog;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

class AddProcessesDialog extends ALDialog
{
	/**
	 * Holds all of the dialog's state; this class keeps nothing of its own beyond the widgets.
	 */
	private AddProcessesMediator mediator;

	public AddProcessesDialog(
		ArrayList<ProcessClassDefinition> processes)
	{
		setModal(true);
		initComponents();
		setTitle("Add Processes");
		// Runs after initComponents because that method ends with pack(), which would otherwise
		// replace this fixed 500 by 300 size.
		setSize(500, 300);
		// A null parent centres the dialog on the screen.
		setLocationRelativeTo(null);
		// Pressing Enter triggers Add, but only while the mediator keeps that button enabled.
		getRootPane().setDefaultButton(addButton);
		processComboBox.requestFocus();
		// Limits the count to 1 through 10000 in steps of 1, starting at 1; the int arguments make
		// the spinner's value an Integer, which the mediator's getNumber casts to.
		numberSpinner.setModel(new SpinnerNumberModel(1, 1, 10000, 1));
		mediator = new AddProcessesMediator();
		// Every widget must be registered before init, because init and the enabling rules it
		// triggers read them through the mediator's fields.
		mediator.registerAddProcessesDialog(this);
		mediator.registerProcessComboBox(processComboBox);
		mediator.registerNumberSpinner(numberSpinner);
		mediator.registerAddViewsCheckBox(addViewsCheckBox);
		mediator.registerViewList(viewList);
		mediator.registerAddButton(addButton);
		// Fills the combo box and sets the initial enabled state of the view list and the Add
		// button.
		mediator.init(processes);
	}

	/**
	 * False unless Add was pressed; cancelling or closing the window leaves it false.
	 */
	public boolean getAddProcesses()
	{
		return mediator.getAddProcesses();
	}

	public ProcessClassDefinition getProcessClassDefinition()
	{
		return mediator.getProcessClassDefinition();
	}

	public int getNumber()
	{
		return mediator.getNumber();
	}

	public boolean getAddViews()
	{
		return mediator.getAddViews();
	}

	/**
	 * Holds at most one view, since the list allows only single selection.
	 */
	public ArrayList<ViewClassDefinition> getViews()
	{
		return mediator.getViews();
	}

	/**
	 * Creates the widgets, wires each event to a handler below and lays them out; called once from
	 * the constructor before the mediator exists.
	 */
	private void initComponents()
	{
		processLabel = new JLabel();
		processComboBox = new JComboBox();
		numberLabel = new JLabel();
		numberSpinner = new JSpinner();
		addViewsCheckBox = new JCheckBox();
		viewsScrollPane = new JScrollPane();
		viewList = new JList();
		addButton = new JButton();
		cancelButton = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		processLabel.setText("Process:");
		processComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				processComboBoxActionPerformed(evt);
			}
		});

		numberLabel.setText("Number:");
		addViewsCheckBox.setText("Add Views");
		addViewsCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				addViewsCheckBoxActionPerformed(evt);
			}
		});

		// Only one view can be picked at a time, so getViews returns zero or one element.
		viewList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		viewList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(
				ListSelectionEvent evt)
			{
				viewListValueChanged(evt);
			}
		});

		viewsScrollPane.setViewportView(viewList);
		addButton.setText("Add");
		addButton.setMaximumSize(new Dimension(90, 25));
		addButton.setMinimumSize(new Dimension(90, 25));
		addButton.setPreferredSize(new Dimension(90, 25));
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				addButtonActionPerformed(evt);
			}
		});

		cancelButton.setText("Cancel");
		cancelButton.setMaximumSize(new Dimension(90, 25));
		cancelButton.setMinimumSize(new Dimension(90, 25));
		cancelButton.setPreferredSize(new Dimension(90, 25));
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});

		// Horizontally each row is left aligned, with an 18 pixel gap between a label and its
		// field, while the button row sits at the trailing edge.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
					.add(layout.createParallelGroup(GroupLayout.TRAILING)
						.add(GroupLayout.LEADING, layout.createSequentialGroup()
							.add(10, 10, 10)
							.add(viewsScrollPane, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE))
						.add(GroupLayout.LEADING, layout.createSequentialGroup()
							.addContainerGap()
							.add(processLabel)
							.add(18, 18, 18)
							.add(processComboBox, 0, 325, Short.MAX_VALUE))
						.add(GroupLayout.LEADING, layout.createSequentialGroup()
							.addContainerGap()
							.add(numberLabel)
							.add(18, 18, 18)
							.add(numberSpinner, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
						.add(GroupLayout.LEADING, layout.createSequentialGroup()
							.addContainerGap()
							.add(addViewsCheckBox))
						.add(layout.createSequentialGroup()
							.addContainerGap()
							.add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
		);
		// Vertically the rows stack top to bottom; the view list starts at 132 pixels and is the
		// only row allowed to grow.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(processLabel)
						.add(processComboBox, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(numberLabel)
						.add(numberSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(addViewsCheckBox)
					.add(4, 4, 4)
					.add(viewsScrollPane, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
		);
		pack();
	}

	private void processComboBoxActionPerformed(ActionEvent evt)
	{
		mediator.setClassDefinition();
	}

	private void addViewsCheckBoxActionPerformed(ActionEvent evt)
	{
		mediator.setAddViews();
	}

	private void addButtonActionPerformed(ActionEvent evt)
	{
		mediator.addProcesses();
	}

	/**
	 * Hides without telling the mediator, so getAddProcesses stays false.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		setVisible(false);
	}

	/**
	 * Any change of the selected view re-evaluates whether Add is enabled.
	 */
	private void viewListValueChanged(ListSelectionEvent evt)
	{
		mediator.setAdd();
	}

	private JButton addButton;
	private JCheckBox addViewsCheckBox;
	private JButton cancelButton;
	private JLabel numberLabel;
	private JSpinner numberSpinner;
	private JComboBox processComboBox;
	private JLabel processLabel;
	private JList viewList;
	private JScrollPane viewsScrollPane;
}
