/*
 * Modal dialog for creating an instance: the user types a name and may tick a box to base it on an
 * existing model picked from a table. The dialog only builds and wires the Swing widgets. Each
 * widget is registered with a NewInstanceMediator, which decides when New is enabled, validates
 * the name and records the outcome. Typing, ticking the box, changing the table's row selection,
 * pressing New and double-clicking a row are all forwarded to the mediator. Once the modal dialog
 * is hidden, the caller reads the result through the getters, which also delegate to the mediator.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.valvoVo.kernel.ModelInfo;
import org.valvoVo.tools.common.ALDialog;

class NewInstanceDialog extends ALDialog {

    /**
     * Creates new form NewInstanceDialog
     */
    public NewInstanceDialog(javax.swing.JFrame parent) {
        super(parent, true);

        initComponents();

        // Replaces the size that pack() chose in initComponents, so it must stay after that call.
        setSize(450, 300);
        setLocationRelativeTo(parent);

        // The table is built here rather than in initComponents, then placed in the scroll pane
        // that initComponents created and laid out.
        this.modelsInfoTable = new ModelsInfoTable(new ModelsInfoTableModel());
        // Double-clicks go to modelsInfoTableMouseClicked, which starts creation only when New is
        // enabled.
        this.modelsInfoTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                modelsInfoTableMouseClicked(e);
            }
        });
        // One listener serves both the row and the column selection models.
        // modelsInfoTableValueChanged reacts only to row selection events, so changing the column
        // alone does not re-check New.
        ListSelectionListener listener = new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                modelsInfoTableValueChanged(e);
            }

        };
        this.modelsInfoTable.getSelectionModel().addListSelectionListener(listener);
        this.modelsInfoTable.getColumnModel().getSelectionModel().addListSelectionListener(listener);
        this.modelScrollPane.setViewportView(this.modelsInfoTable);

        this.setTitle("New Instance");
        // Enter triggers New only while the mediator has it enabled.
        this.getRootPane().setDefaultButton(this.newButton);
        this.nameTextField.requestFocus();
        this.nameTextField.selectAll();

        // Each inserted or removed character re-runs the mediator's enable check. The listener is
        // attached before the mediator exists, which works because the text is not changed again
        // during construction and events arrive only from later edits.
        this.nameTextField.getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                setModel();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setModel();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }

        });

        // Every widget must be registered before initialize runs. initialize fills the table, then
        // reads the check box, table, text field and button to set the initial table visibility
        // and New state.
        this.mediator = new NewInstanceMediator();
        this.mediator.registerInstanceDialog(this);
        this.mediator.registerNameTextField(this.nameTextField);
        this.mediator.registerUseModelCheckBox(this.useModelCheckBox);
        this.mediator.registerModelsInfoTable(this.modelsInfoTable);
        this.mediator.registerNewButton(this.newButton);
        this.mediator.initialize();
    }

    private void setModel() {
        this.mediator.setModel();
    }

    /**
     * False unless the mediator accepted a name through New or a double-click, so Cancel or
     * closing the window leaves it false.
     */
    public boolean getCreateInstance() {
        return this.mediator.getCreateInstance();
    }

    /**
     * Null until an instance is confirmed; after that, the name text as typed, untrimmed.
     */
    public String getInstanceName() {
        return this.mediator.getInstanceName();
    }

    /**
     * Read live from the check box, so it reflects the box's state even when the dialog was
     * cancelled.
     */
    public boolean getUseModel() {
        return this.mediator.getUseModel();
    }

    /**
     * Null when the check box is clear or no row is selected; otherwise the ModelInfo of the
     * selected row.
     */
    public ModelInfo getModel() {
        return this.mediator.getModel();
    }

    private NewInstanceMediator mediator;

    /**
     * Created in the constructor after initComponents, so it is still null while the form is being
     * built.
     */
    private ModelsInfoTable modelsInfoTable;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        nameLabel = new JLabel();
        nameTextField = new JTextField();
        useModelCheckBox = new JCheckBox();
        modelScrollPane = new JScrollPane();
        newButton = new JButton();
        cancelButton = new JButton();

        // Closing through the window frame disposes the dialog without calling the mediator, so
        // getCreateInstance stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        nameLabel.setText("Name:"); // NOI18N

        // Toggling the box calls the mediator's setUseModel, which shows or hides the table and
        // re-checks New.
        useModelCheckBox.setText("Use an existing model"); // NOI18N
        useModelCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                useModelCheckBoxActionPerformed(evt);
            }
        });

        newButton.setText("New"); // NOI18N
        newButton.setMaximumSize(new java.awt.Dimension(90, 25));
        newButton.setMinimumSize(new java.awt.Dimension(90, 25));
        newButton.setPreferredSize(new java.awt.Dimension(90, 25));
        newButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newButtonActionPerformed(evt);
            }
        });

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

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The name row, the check box and the button pair sit inside container gaps, while the
        // models scroll pane spans the full width from edge to edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING,
                                layout.createSequentialGroup().addContainerGap().add(
                                        layout.createParallelGroup(
                                                org.jdesktop.layout.GroupLayout.TRAILING)
                                                .add(org.jdesktop.layout.GroupLayout.LEADING,
                                                        layout.createSequentialGroup()
                                                                .add(nameLabel)
                                                                .addPreferredGap(
                                                                        org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(nameTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 428,
                                                                        Short.MAX_VALUE))
                                                .add(org.jdesktop.layout.GroupLayout.LEADING,
                                                        useModelCheckBox)
                                                .add(layout
                                                        .createSequentialGroup()
                                                        .add(newButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(
                                                                org.jdesktop.layout.LayoutStyle.RELATED)
                                                        .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap())
                        .add(modelScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE));
        // From top to bottom: the name row, the check box, the stretchable scroll pane that
        // absorbs any extra height, and the buttons with a wider unrelated gap above them.
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                        layout.createSequentialGroup().addContainerGap().add(
                                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(nameLabel).add(nameTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(useModelCheckBox)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(modelScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(layout
                                        .createParallelGroup(
                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(newButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap()));

        pack();
    }

    /**
     * A double-click takes the same path as New, but only while New is enabled, so it cannot get
     * past the mediator's checks. For example, with the box ticked and an empty name, New is
     * disabled and double-clicking a row does nothing.
     */
    public void modelsInfoTableMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (this.newButton.isEnabled()) {
                this.mediator.newInstance();
            }
        }// end if
    }

    /**
     * Accepts only events from the row selection model, and only while row selection is allowed.
     * Column selection events that arrive through the shared listener are ignored.
     */
    private void modelsInfoTableValueChanged(ListSelectionEvent evt) {
        if (this.modelsInfoTable != null) {
            if ((evt.getSource() == this.modelsInfoTable.getSelectionModel()) && (this.modelsInfoTable.getRowSelectionAllowed())) {
                this.mediator.setModel();
            } // end if
        } // end if
    }

    private void useModelCheckBoxActionPerformed(ActionEvent evt) {
        this.mediator.setUseModel();
    }

    /**
     * The mediator hides the dialog only for a non-blank name; otherwise it raises an error and
     * the dialog stays open.
     */
    private void newButtonActionPerformed(ActionEvent evt) {
        this.mediator.newInstance();
    }

    /**
     * Hides without calling the mediator, so getCreateInstance stays false and getInstanceName
     * stays null.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        this.setVisible(false);
    }

    private JButton cancelButton;
    private JScrollPane modelScrollPane;
    private JLabel nameLabel;
    private JTextField nameTextField;
    private JButton newButton;
    private JCheckBox useModelCheckBox;

}
