package org.valvoVo.tools.instanceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.valvoVo.kernel.Instance;
import org.valvoVo.tools.common.ALDialog;
import org.valvoVo.util.ALUUID;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

class InstanceInformationDialog extends ALDialog {

	/**
	 * Edited in place by ok(); Cancel leaves it untouched.
	 */
	private Instance instance;

	/** Creates new form InstanceInformationDialog */
	public InstanceInformationDialog(JFrame parent, Instance instance) {
		super(parent, true);
		initComponents();
		setLocationRelativeTo(parent);
		setTitle("Instance Information");
		// Enter presses OK, but only while OK is enabled, so an empty identifier cannot be
		// accepted this way either.
		getRootPane().setDefaultButton(okButton);

		this.instance = instance;

		// The text is set before the listener is attached, so this load fires nothing; the
		// explicit setUniqueIdentifier() call at the end does the first check.
		uniqueIdentifierTextField.setText(instance.getUniqueIdentifier().getId());
		uniqueIdentifierTextField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				setUniqueIdentifier();
			}

			// Plain text fields report typing only through insert and remove events, so this one
			// needs no action.
			public void changedUpdate(DocumentEvent e) {
			}

			public void removeUpdate(DocumentEvent e) {
				setUniqueIdentifier();
			}
		});
		uniqueIdentifierTextField.requestFocus();
		uniqueIdentifierTextField.selectAll();
		// Bounds 0 to 1000000 in steps of 1; SpinnerNumberModel rejects a starting revision
		// outside that range with an IllegalArgumentException. All-int arguments make the value an
		// Integer, which ok() relies on when casting.
		revisionSpinner.setModel(new SpinnerNumberModel(instance.getRevision(), 0, 1000000, 1));
		licenseTextField.setText(instance.getLicense());
		contactTextField.setText(instance.getContact());
		copyrightsTextField.setText(instance.getCopyrights());
		creditsTextPane.setText(instance.getCredits());
		// Puts the caret at the start of the loaded credits rather than after them.
		creditsTextPane.select(0, 0);

		setUniqueIdentifier();
	}

	/**
	 * The UI has been created using the Matisse graphical GUI builder.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		uniqueIdentifierLabel = new JLabel();
		uniqueIdentifierTextField = new JTextField();
		revisionLabel = new JLabel();
		revisionSpinner = new JSpinner();
		licenseLabel = new JLabel();
		licenseTextField = new JTextField();
		contactLabel = new JLabel();
		contactTextField = new JTextField();
		copyrightsLabel = new JLabel();
		copyrightsTextField = new JTextField();
		creditsLabel = new JLabel();
		creditsScrollPane = new JScrollPane();
		creditsTextPane = new JTextPane();
		newIdButton = new JButton();
		okButton = new JButton();
		cancelButton = new JButton();
		// Closing through the window frame disposes the dialog without writing anything back; OK
		// and Cancel only hide it.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setModal(true);
		setResizable(false);
		uniqueIdentifierLabel.setText("Unique Identifier:");
		revisionLabel.setText("Revision:");
		licenseLabel.setText("License:");

		contactLabel.setText("Contact:");

		copyrightsLabel.setText("Copyrights:");

		creditsLabel.setText("Credits:");

		creditsScrollPane.setViewportView(creditsTextPane);

		newIdButton.setText("New ID");
		// The three buttons share a fixed 90 by 25 size.
		newIdButton.setMaximumSize(new Dimension(90, 25));
		newIdButton.setMinimumSize(new Dimension(90, 25));
		newIdButton.setPreferredSize(new Dimension(90, 25));
		newIdButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				newIdButtonActionPerformed(evt);
			}
		});
		okButton.setText("OK");
		okButton.setMaximumSize(new Dimension(90, 25));
		okButton.setMinimumSize(new Dimension(90, 25));
		okButton.setPreferredSize(new Dimension(90, 25));
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.setMaximumSize(new Dimension(90, 25));
		cancelButton.setMinimumSize(new Dimension(90, 25));
		cancelButton.setPreferredSize(new Dimension(90, 25));
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		final GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally: New ID on the left and OK, Cancel on the right with a stretchable gap
		// between; labels in one column, 36 px away from a column of fields that start at 392 px
		// wide and grow; the credits label and scroll pane span the full width, starting at 512
		// px.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup()
				.addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
						layout.createSequentialGroup()
								.add(newIdButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 236,
										Short.MAX_VALUE).add(okButton, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
										LayoutStyle.RELATED).add(cancelButton, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(
								uniqueIdentifierLabel).add(licenseLabel).add(contactLabel).add(copyrightsLabel).add(
								revisionLabel)).add(36, 36, 36).add(layout.createParallelGroup(GroupLayout.TRAILING)
								.add(copyrightsTextField, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE).add(
										contactTextField, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE).add(
										licenseTextField, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE).add(
										GroupLayout.LEADING, revisionSpinner, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
								.add(
										GroupLayout.LEADING, uniqueIdentifierTextField, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)))
						.add(creditsLabel).add(creditsScrollPane, GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE))
				.addContainerGap()));
		// Vertically: one row per label and field, then the credits label and a pane that starts
		// at 147 px and takes any extra height, an 18 px gap, and the button row.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(uniqueIdentifierTextField,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
								uniqueIdentifierLabel)).addPreferredGap(LayoutStyle.RELATED).add(
						layout.createParallelGroup(GroupLayout.LEADING, false).add(revisionLabel,
								GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(revisionSpinner)).addPreferredGap(
						LayoutStyle.RELATED).add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(licenseTextField,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
								licenseLabel)).addPreferredGap(LayoutStyle.RELATED).add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(contactTextField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(contactLabel)).addPreferredGap(
						LayoutStyle.RELATED).add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(copyrightsTextField,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
								copyrightsLabel)).addPreferredGap(LayoutStyle.UNRELATED).add(creditsLabel)
						.addPreferredGap(LayoutStyle.RELATED).add(creditsScrollPane, GroupLayout.DEFAULT_SIZE, 147,
								Short.MAX_VALUE).add(18, 18, 18).add(
								layout.createParallelGroup(GroupLayout.BASELINE).add(okButton,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).add(cancelButton, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(newIdButton,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		// Forces the three buttons to the same height.
		layout.linkSize(new Component[] { cancelButton, newIdButton, okButton }, GroupLayout.VERTICAL);
		// Sizes the non-resizable dialog to the preferred sizes given in the layout.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton cancelButton;

	private JLabel contactLabel;

	private JTextField contactTextField;

	private JLabel copyrightsLabel;

	private JTextField copyrightsTextField;

	private JLabel creditsLabel;

	private JScrollPane creditsScrollPane;

	private JTextPane creditsTextPane;

	private JLabel licenseLabel;

	private JTextField licenseTextField;

	private JButton newIdButton;

	private JButton okButton;

	private JLabel revisionLabel;

	private JSpinner revisionSpinner;

	private JLabel uniqueIdentifierLabel;

	private JTextField uniqueIdentifierTextField;

	// End of variables declaration//GEN-END:variables

	private void okButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_okButtonActionPerformed
		ok();
	}// GEN-LAST:event_okButtonActionPerformed

	private void cancelButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
		setVisible(false);
	}// GEN-LAST:event_cancelButtonActionPerformed

	private void newIdButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_newIdButtonActionPerformed
		newUniqueIdentifier();
	}// GEN-LAST:event_newIdButtonActionPerformed

	/**
	 * Called on every edit of the identifier field: OK is enabled only while the trimmed text is
	 * non-empty, so "   " disables it.
	 */
	private void setUniqueIdentifier() {
		if (uniqueIdentifierTextField.getText().trim().length() == 0) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
	}

	private void newUniqueIdentifier() {
		// Replacing the text fires the document listener, which re-enables OK if it was disabled.
		uniqueIdentifierTextField.setText(new ALUUID().toString());
	}

	private void ok() {
		// The identifier text is passed as typed, untrimmed.
		instance.setUniqueIdentifier(new ALUUID(uniqueIdentifierTextField.getText()));
		instance.setRevision((Integer)revisionSpinner.getValue());
		
		// Each text field is stored as typed when it holds any non-space character; blank or
		// all-space text is stored as null rather than as an empty string.
		String value = licenseTextField.getText();
		if (value.trim().length() > 0) {
			instance.setLicense(value);
		} else {
			instance.setLicense(null);
		}

		value = contactTextField.getText();
		if (value.trim().length() > 0) {
			instance.setContact(value);
		} else {
			instance.setContact(null);
		}

		value = copyrightsTextField.getText();
		if (value.trim().length() > 0) {
			instance.setCopyrights(value);
		} else {
			instance.setCopyrights(null);
		}

		// Credits follow the same rule, so a text pane holding only line breaks becomes null.
		value = creditsTextPane.getText();
		if (value.trim().length() > 0) {
			instance.setCredits(value);
		} else {
			instance.setCredits(null);
		}

		// Hides rather than disposes, after every field has been written.
		setVisible(false);
	}
}
