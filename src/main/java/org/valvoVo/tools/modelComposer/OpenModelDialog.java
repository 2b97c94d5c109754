/*
 * Lets the user pick a stored model from a modal list and hand it back to the caller. The dialog
 * builds the widgets, and OpenModelMediator handles the state. Each widget is registered with the
 * mediator, and initialize fills the type combo with templates and instance models and loads the
 * list. Each event handler forwards to the mediator, which enables buttons, reloads, deletes or
 * accepts. Open hides the dialog and marks the selection as chosen, so after the dialog closes
 * getSelectedModel returns the model only if Open or a double-click ran, and null after Cancel or
 * closing the window.
 */
package org.valvoVo.tools.modelComposer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

import org.valvoVo.kernel.ModelInfo;
import org.valvoVo.tools.common.ALDialog;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog for opening models.
 * 
 */
class OpenModelDialog extends ALDialog {

	/**
	 * Created only after initComponents, so every widget it is given is already built; the
	 * listeners wired in initComponents call through this field, so they must not fire before it
	 * is set.
	 */
	private OpenModelMediator mediator;

	private JButton cancelButton;
	private JButton deleteButton;
	private JList modelList;
	private JButton openButton;
	private JScrollPane scrollPane;
	private JComboBox typeComboBox;
	private JLabel typeLabel;

	/**
	 * Creates the dialog.
	 */
	public OpenModelDialog(JFrame frame) {
		// Modal, so a caller that shows the dialog is blocked until Open or Cancel hides it, and
		// can then ask getSelectedModel for the result.
		super(frame, true);

		initComponents();
		setTitle("Open Model");
		// Replaces the size that pack() computed at the end of initComponents; since the dialog is
		// not resizable, 480 by 320 is the final size.
		setSize(480, 320);
		setLocationRelativeTo(frame);
		// Enter presses Open; while nothing is selected the mediator keeps Open disabled.
		getRootPane().setDefaultButton(openButton);

		mediator = new OpenModelMediator();
		mediator.registerInstanceModelsDialog(this);
		mediator.registerModelList(modelList);
		mediator.registerDeleteButton(deleteButton);
		mediator.registerOpenButton(openButton);
		mediator.registerTypeComboBox(typeComboBox);
		// Must come after all registrations, because it reads the combo and the list and sets the
		// enabled state of both buttons.
		mediator.initialize();
	}

	/**
	 * Gets the selected model.
	 * 
	 * @return The selected model or null if none selected.
	 */
	public ModelInfo getSelectedModel() {
		// Null unless Open or a double-click accepted a non-null selection.
		return mediator.getSelectedModel();
	}

	private void initComponents() {
		typeLabel = new JLabel();
		typeComboBox = new JComboBox();
		scrollPane = new JScrollPane();
		modelList = new JList();
		deleteButton = new JButton();
		openButton = new JButton();
		cancelButton = new JButton();

		// Closing from the title bar disposes the dialog without accepting, so the result stays
		// null as with Cancel.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		setResizable(false);
		typeLabel.setText("Type:");

		typeComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				typeComboBoxActionPerformed(evt);
			}
		});

		// Single selection lets the mediator read one ModelInfo with getSelectedValue.
		modelList.setSelectionMode(
			javax.swing.ListSelectionModel.SINGLE_SELECTION);
		modelList.addListSelectionListener(
			new javax.swing.event.ListSelectionListener() {
				public void valueChanged(
						javax.swing.event.ListSelectionEvent evt) {
					modelListValueChanged(evt);
				}
			});
		modelList.addMouseListener(
			new java.awt.event.MouseAdapter() {
				public void mouseClicked(
						java.awt.event.MouseEvent evt) {
					modelListMouseClicked(evt);
				}
			});

		scrollPane.setViewportView(modelList);

		deleteButton.setText("Delete");
		// Minimum, maximum and preferred are all 90 by 25, so the layout keeps all three buttons
		// the same fixed size.
		deleteButton.setMaximumSize(new Dimension(90, 25));
		deleteButton.setMinimumSize(new Dimension(90, 25));
		deleteButton.setPreferredSize(new Dimension(90, 25));
		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteButtonActionPerformed(evt);
			}
		});

		openButton.setText("Open");
		openButton.setMaximumSize(new Dimension(90, 25));
		openButton.setMinimumSize(new Dimension(90, 25));
		openButton.setPreferredSize(new Dimension(90, 25));
		openButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openButtonActionPerformed(evt);
			}
		});

		cancelButton.setText("Cancel");
		cancelButton.setMaximumSize(new Dimension(90, 25));
		cancelButton.setMinimumSize(new Dimension(90, 25));
		cancelButton.setPreferredSize(new Dimension(90, 25));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Delete sits on the left, and a gap that starts at 175 and can grow pushes Open and
		// Cancel to the right edge. The scroll pane spans the full width without container gaps.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING,
				layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(GroupLayout.TRAILING,
						layout.createSequentialGroup()
						.add(deleteButton,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED,
							175, Short.MAX_VALUE)
						.add(openButton,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(cancelButton,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.add(layout.createSequentialGroup()
						.add(typeLabel,
							GroupLayout.PREFERRED_SIZE,
							71,
							GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(typeComboBox,
							0, 375, Short.MAX_VALUE)))
				.addContainerGap())
			.add(GroupLayout.LEADING, scrollPane,
				GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE));
		// Top to bottom: the type row, the list, which takes all extra height, a wider unrelated
		// gap, and the button row.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING,
				layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(typeComboBox,
						GroupLayout.PREFERRED_SIZE,
						22,
						GroupLayout.PREFERRED_SIZE)
					.add(typeLabel,
						GroupLayout.PREFERRED_SIZE,
						19,
						GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(scrollPane,
					GroupLayout.DEFAULT_SIZE,
					189, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(cancelButton,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.add(openButton,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.add(deleteButton,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE))
				.addContainerGap()));

		pack();
	}

	private void modelListValueChanged(ListSelectionEvent evt) {
		mediator.setCurrent();
	}

	private void typeComboBoxActionPerformed(ActionEvent evt) {
		mediator.setType();
	}

	private void modelListMouseClicked(MouseEvent evt) {
		// Only an exact double-click opens; a triple click reports a count of 3 and is ignored.
		// open() also does nothing while no model is selected.
		if (2 == evt.getClickCount()) {
			mediator.open();
		}
	}

	private void cancelButtonActionPerformed(ActionEvent evt) {
		// Only hides the dialog; the accepted flag stays false, so getSelectedModel returns null.
		setVisible(false);
	}

	private void openButtonActionPerformed(ActionEvent evt) {
		mediator.open();
	}

	private void deleteButtonActionPerformed(ActionEvent evt) {
		// The mediator enables Delete only for templates and asks for confirmation before
		// deleting.
		mediator.delete();
	}
}
