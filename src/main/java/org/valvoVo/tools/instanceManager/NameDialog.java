/*
 * Modal dialog that asks for a single name, starting from a given value, and hands back the typed
 * text only when OK is pressed. The constructor builds the form, fills and selects the text field,
 * then attaches a document listener that keeps OK enabled only while the text has non-blank
 * content. OK copies the raw text into the name field and hides the dialog, while Cancel only
 * hides it. A caller therefore reads getNameInputed once the modal dialog has been hidden, and
 * gets null if the user did not confirm.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.valvoVo.tools.common.ALDialog;

class NameDialog extends ALDialog {

    /**
     * Result of the dialog. It stays null until OK stores the text field's contents, and it is not
     * seeded from the constructor's name argument.
     */
    private String name;

    /**
     * Creates new form NameDialog
     */
    public NameDialog(JDialog parent, String title, String name) {
        // The second argument is true, matching the setModal(true) call in initComponents.
        super(parent, true);

        initComponents();

        // Runs after initComponents, whose pack() sized the window from the layout, so this fixed
        // 400 by 120 size replaces the packed one and the centring uses the final size.
        setSize(400, 120);
        setLocationRelativeTo(parent);
        setTitle(title);
        // Setting the text here, before the document listener is attached, triggers no setUpdate
        // call, which is why the constructor ends with an explicit one.
        this.nameTextField.setText(name);
        // Enter in the text field triggers OK through the root pane, and Swing ignores the default
        // button while it is disabled, so a blank name cannot be confirmed from the keyboard
        // either.
        this.getRootPane().setDefaultButton(okButton);
        this.nameTextField.requestFocus();
        // Selecting the whole starting text lets the user replace it by typing straight away.
        this.nameTextField.selectAll();
        // Insertions and removals both re-check the OK button, so every keystroke, paste or
        // deletion updates it.
        this.nameTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                setUpdate();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setUpdate();
            }

            // Attribute changes leave a plain text field's characters unchanged, so there is
            // nothing to re-check.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }

        });
        // Brings OK into line with the starting text, so an empty or all-blank name starts with OK
        // disabled.
        setUpdate();
    }

    /**
     * Returns the confirmed text exactly as typed, including any leading or trailing spaces.
     * Returns null after Cancel or after the window was closed.
     */
    public String getNameInputed() {
        return this.name;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        cancelButton = new JButton();
        nameLabel = new JLabel();
        nameTextField = new JTextField();
        okButton = new JButton();

        // Closing the window through its frame disposes it without touching name, which leaves the
        // caller with the same null result as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setModal(true);
        setName("EditName"); // NOI18N
        setResizable(false);

        cancelButton.setText("Cancel"); // NOI18N
        cancelButton.setMaximumSize(new java.awt.Dimension(90, 25));
        cancelButton.setMinimumSize(new java.awt.Dimension(90, 25));
        cancelButton.setPreferredSize(new java.awt.Dimension(90, 25));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        nameLabel.setLabelFor(nameTextField);
        nameLabel.setText("Name:"); // NOI18N
        nameLabel.setPreferredSize(new java.awt.Dimension(50, 14));

        nameTextField.setMinimumSize(new java.awt.Dimension(155, 20));
        nameTextField.setPreferredSize(new java.awt.Dimension(165, 20));

        okButton.setText("OK"); // NOI18N
        okButton.setMaximumSize(new java.awt.Dimension(90, 25));
        okButton.setMinimumSize(new java.awt.Dimension(90, 25));
        okButton.setPreferredSize(new java.awt.Dimension(90, 25));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // Label and field share one row, with the field taking the spare width. OK and Cancel sit
        // right-aligned on a row below, with a fixed 8 pixel gap between them.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                        layout.createSequentialGroup().addContainerGap().add(
                                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(layout.createSequentialGroup().add(nameLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 82, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(
                                                        org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(nameTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE))
                                        .add(org.jdesktop.layout.GroupLayout.TRAILING,
                                                layout.createSequentialGroup()
                                                .add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(8, 8, 8)
                                                .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap()));
        // The stretchable 39 pixel gap pushes the button row to the bottom when the dialog is
        // taller than its preferred height.
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                        layout.createSequentialGroup().addContainerGap().add(
                                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(nameLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(nameTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 39,
                                        Short.MAX_VALUE)
                                .add(layout
                                        .createParallelGroup(
                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap()));

        pack();
    }

    /**
     * Hides without storing anything, so name keeps its previous value, which is null on a fresh
     * dialog.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        this.setVisible(false);
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        this.update();
    }

    /**
     * Trims only for this check. For example "  " has trimmed length 0 and disables OK, while " a
     * " enables it.
     */
    private void setUpdate() {
        if (this.nameTextField.getText().trim().length() == 0) {
            this.okButton.setEnabled(false);
        } else {
            this.okButton.setEnabled(true);
        }// end if
    }

    private void update() {
        // Stores the untrimmed text; the trim in setUpdate only decides whether OK can be pressed.
        this.name = this.nameTextField.getText();
        // Hiding ends the modal wait of whoever showed the dialog.
        this.setVisible(false);
    }

    private JButton cancelButton;
    private JLabel nameLabel;
    private JTextField nameTextField;
    private JButton okButton;

}
