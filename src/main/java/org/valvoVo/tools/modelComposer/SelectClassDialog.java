/*
 * Lets the user pick a class that is found by searching a package for classes related to a root
 * class, and returns it to the owning dialog. The dialog builds the widgets and the table, then
 * registers them with SelectClassMediator. initialize loads the last searched package name from
 * the settings, or stores the default, fills the table and sets the button states. Typing in the
 * package field enables Search only while the text is not blank, and each search saves the text as
 * the new setting. Select or a double-click stores the chosen row's class and hides the dialog;
 * Cancel hides it and leaves the result null.
 */
package org.valvoVo.tools.modelComposer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.valvoVo.tools.common.ALDialog;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Class selector dialog.
 *
 */
class SelectClassDialog extends ALDialog {

	/**
	 * Built in the constructor instead of initComponents, so it is placed into the scroll pane
	 * there.
	 */
	private ClassesTable classesTable;
	private SelectClassMediator mediator;

	private JButton cancelButton;
	private JScrollPane classesScrollPane;
	private JLabel packageLabel;
	private JTextField packageTextField;
	private JButton searchButton;
	private JButton selectButton;

	/**
	 * Creates the dialog.
	 * 
	 * @param dialog The owning dialog.
	 * @param rootClass The root class.
	 */
	public SelectClassDialog(JDialog dialog, Class rootClass) {
		// Modal and owned by another dialog, so the owner waits until Select or Cancel hides this
		// one.
		super(dialog, true);

		initComponents();
		// Overrides the packed size; the dialog stays resizable, and the table absorbs any extra
		// space.
		setSize(600, 350);
		setLocationRelativeTo(dialog);
		// Enter presses Select; the mediator disables it while no table row is selected.
		getRootPane().setDefaultButton(selectButton);

		classesTable = new ClassesTable(new ClassesTableModel());
		classesTable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					classesTableMouseClicked(e);
				}
			});

		// One listener is shared by the row and column selection models; classesTableValueChanged
		// ignores the column events.
		ListSelectionListener listener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				classesTableValueChanged(e);
			}
		};
		classesTable.getSelectionModel().addListSelectionListener(listener);
		classesTable.getColumnModel().getSelectionModel().
			addListSelectionListener(listener);
		classesScrollPane.setViewportView(classesTable);

		// insertUpdate and removeUpdate cover every text edit in a plain field, and changedUpdate
		// only reports attribute changes, so it is left empty. Both edit paths call the mediator,
		// which must exist before the text changes. The first change comes from initialize setting
		// the saved package name.
		packageTextField.getDocument().addDocumentListener(
				new DocumentListener() {
					public void insertUpdate(DocumentEvent e) {
						mediator.setPackage();
					}
					public void changedUpdate(DocumentEvent e) {}
					public void removeUpdate(DocumentEvent e) {
						mediator.setPackage();
					}
				});


		// Every widget has to be registered before initialize, because initialize sets the text
		// and runs a search that uses the table and the Search and Select buttons.
		mediator = new SelectClassMediator();
		mediator.registerSelectClassDialog(this);
		mediator.registerPackageTextField(packageTextField);
		mediator.registerClassesTable(classesTable);
		mediator.registerSelectButton(selectButton);
		mediator.registerSearchButton(searchButton);
		mediator.initialize(rootClass);
	}

	/**
	 * Gets the selected class.
	 * 
	 * @return The selected class, or null if none.
	 */
	public Class getSelectedClass() {
		// Null after Cancel, after the window is closed, or when Select ran with no row selected.
		return mediator.getSelectedClass();
	}

	private void initComponents() {
		packageLabel = new JLabel();
		packageTextField = new JTextField();
		searchButton = new JButton();
		classesScrollPane = new JScrollPane();
		selectButton = new JButton();
		cancelButton = new JButton();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// The constructor later calls setSize, which replaces the size from the pack() at the end
		// of this method.
		setTitle("Classes");
		packageLabel.setText("Package:");

		searchButton.setText("Search");
		searchButton.setMaximumSize(new Dimension(90, 25));
		searchButton.setMinimumSize(new Dimension(90, 25));
		searchButton.setPreferredSize(new Dimension(90, 25));
		searchButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				searchButtonActionPerformed(evt);
			}
		});

		selectButton.setText("Select");
		selectButton.setMaximumSize(new Dimension(90, 25));
		selectButton.setMinimumSize(new Dimension(90, 25));
		selectButton.setPreferredSize(new Dimension(90, 25));
		selectButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				selectButtonActionPerformed(evt);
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
		// The package label, field and Search button share the top row, and the field takes the
		// extra width. Select and Cancel are aligned to the right, and the table spans the full
		// width without container gaps.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
					.add(GroupLayout.LEADING,
						layout.createSequentialGroup()
						.add(packageLabel)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(packageTextField,
							GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(searchButton,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.add(layout.createSequentialGroup()
						.add(selectButton,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(cancelButton,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
			.add(GroupLayout.TRAILING, classesScrollPane,
				GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE));
		// The table takes all extra height between the package row and the button row.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(packageLabel)
					.add(searchButton,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.add(packageTextField,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(classesScrollPane,
					GroupLayout.DEFAULT_SIZE,
					295, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(cancelButton,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.add(selectButton,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE))
				.addContainerGap()));

		pack();
	}

	private void selectButtonActionPerformed(ActionEvent evt) {
		// Hides the dialog even when no row is selected, and then the result stays null.
		mediator.selectClass();
	}

	private void cancelButtonActionPerformed(ActionEvent evt) {
		// Hides without storing a class.
		setVisible(false);
	}

	private void searchButtonActionPerformed(ActionEvent evt) {
		// Runs the search on the current field text and saves that text as the default for the
		// next time the dialog opens.
		mediator.search();
	}

	/**
	 * Called when classes table mouse clicked.
	 * 
	 * @param evt The mouse event.
	 */
	public void classesTableMouseClicked(MouseEvent evt) {
		// A double-click runs the same path as Select; with no row selected it only closes the
		// dialog.
		if (2 == evt.getClickCount()) {
			mediator.selectClass();
		}
	}

	private void classesTableValueChanged(ListSelectionEvent evt) {
		// Only row selection events change the enabled state of Select. Column selection events,
		// which come from the second registration, are filtered out by comparing the event source
		// with the row selection model.
		if (null != classesTable &&
				evt.getSource() == classesTable.getSelectionModel() &&
				classesTable.getRowSelectionAllowed()) {
			mediator.setClass();
		}
	}
}
