/*
 * Lets the user edit a description in a modal dialog and hands back the edited text only when
 * confirmed. The constructor fills the text area, selects all of it and keeps OK enabled only
 * while the text holds a non-blank character. OK copies the text into the description field and
 * hides the dialog; Cancel or closing hides it and leaves the field null, which
 * getDescriptionInputed then returns.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.valvoVo.tools.common.ALDialog;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

class DescriptionDialog extends ALDialog
{
	public DescriptionDialog(String description)
	{
		setModal(true);
		initComponents();
		// Set after initComponents, whose pack() call would otherwise override this size.
		setSize(450, 350);
		setLocationRelativeTo(null);
		descriptionTextArea.setText(description);
		getRootPane().setDefaultButton(okButton);
		descriptionTextArea.requestFocus();
		// Selecting everything lets the first keystroke replace the existing description.
		descriptionTextArea.selectAll();
		// Added after setText, so the initial text raises no event here; setUpdate is called once
		// at the end instead to match OK to that text.
		descriptionTextArea.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				setUpdate();
			}

			// Attribute changes leave the text as it is, so they need no check.
			public void changedUpdate(DocumentEvent e)
			{
			}

			public void removeUpdate(DocumentEvent e)
			{
				setUpdate();
			}
		});
		setUpdate();
	}

	/**
	 * Null unless OK was pressed; the text is returned untrimmed.
	 */
	public String getDescriptionInputed()
	{
		return description;
	}

	private void initComponents()
	{
		descriptionScrollPane = new JScrollPane();
		descriptionTextArea = new JTextArea();
		okButton = new JButton();
		cancelButton = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Description");
		setResizable(false);
		descriptionTextArea.setColumns(20);
		descriptionTextArea.setLineWrap(true);
		descriptionTextArea.setRows(5);
		descriptionScrollPane.setViewportView(descriptionTextArea);
		okButton.setText("OK");
		okButton.setMaximumSize(new Dimension(90, 25));
		okButton.setMinimumSize(new Dimension(90, 25));
		okButton.setPreferredSize(new Dimension(90, 25));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				okButtonActionPerformed(evt);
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

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The leading gap of at least 280 pixels pushes both buttons to the right edge, while the
		// scroll pane spans the full width.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
					.addContainerGap(280, Short.MAX_VALUE)
					.add(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
				.add(descriptionScrollPane, GroupLayout.DEFAULT_SIZE, 483, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
					.add(descriptionScrollPane, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
		);
		pack();
	}

	private void okButtonActionPerformed(ActionEvent evt)
	{
		update();
	}

	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		setVisible(false);
	}

	private void setUpdate()
	{
		// Whitespace alone counts as empty: a text of three spaces trims to length 0 and disables
		// OK.
		if (descriptionTextArea.getText().trim().length() == 0)
		{
			okButton.setEnabled(false);
		}
		else
		{
			okButton.setEnabled(true);
		}
	}

	private void update()
	{
		// Stores the text as typed, keeping any surrounding whitespace.
		description = descriptionTextArea.getText();
		setVisible(false);
	}

	private JButton cancelButton;
	private JScrollPane descriptionScrollPane;
	private JTextArea descriptionTextArea;
	private JButton okButton;
	private String description;
}
