/*
 * Modal dialog that lists instances and lets the user pick one to open. The constructor builds a
 * single-selection list with Open and Cancel buttons. It then registers the dialog, the list and
 * the Open button with an OpenInstanceMediator and calls its initialize. List selection changes go
 * to the mediator's setCurrent, while the Open button and a double-click on the list both call its
 * open. The caller then reads the choice through getSelectedInstance, which also comes from the
 * mediator.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.tools.common.ALDialog;

public class OpenInstanceDialog extends ALDialog {

    /**
     * Creates new form OpenInstanceDialog
     */
    public OpenInstanceDialog(JFrame parent) {
        super(parent, true);
        initComponents();

        this.setTitle("Open Instance");
        // Set after initComponents so this size replaces the one pack() computed.
        this.setSize(450, 320);
        this.setLocationRelativeTo(parent);
        // Enter triggers the Open button through the root pane.
        this.getRootPane().setDefaultButton(this.openButton);

        // The mediator is assigned only after initComponents, so the list and button listeners
        // added there rely on no event arriving before this point.
        this.mediator = new OpenInstanceMediator();
        this.mediator.registerInstancesDialog(this);
        this.mediator.registerInstanceList(this.instanceList);
        this.mediator.registerOpenButton(this.openButton);
        // initialize comes last, once the dialog, the list and the button are all registered.
        this.mediator.initialize();
    }

    /**
     * Comes from the mediator; this class keeps no selection of its own.
     */
    public InstanceInfo getSelectedInstance() {
        return this.mediator.getSelectedInstance();
    }

    private OpenInstanceMediator mediator;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        instanceScrollPane = new JScrollPane();
        instanceList = new JList<>();
        openButton = new JButton();
        cancelButton = new JButton();

        // Closing through the window frame disposes the dialog without calling the mediator.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        // Single selection keeps at most one instance selected at a time.
        instanceList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Each selection change, including one made by a single click, is forwarded to setCurrent.
        instanceList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                instanceListValueChanged(evt);
            }
        });
        instanceList.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                instanceListMouseClicked(evt);
            }
        });
        instanceScrollPane.setViewportView(instanceList);

        openButton.setText("Open"); // NOI18N
        openButton.setMaximumSize(new java.awt.Dimension(90, 25));
        openButton.setMinimumSize(new java.awt.Dimension(90, 25));
        openButton.setPreferredSize(new java.awt.Dimension(90, 25));
        openButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openButtonActionPerformed(evt);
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
        // The list spans the full width with no side gaps, and the 313 pixel minimum leading gap
        // pushes Open and Cancel to the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(instanceScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 516, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING,
                                layout.createSequentialGroup().addContainerGap(313, Short.MAX_VALUE)
                                        .add(openButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // The list starts at the top edge and absorbs any extra height, with a fixed 9 pixel gap
        // above the buttons.
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                        org.jdesktop.layout.GroupLayout.TRAILING,
                        layout.createSequentialGroup()
                                .add(instanceScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE).add(9, 9, 9)
                                .add(layout
                                        .createParallelGroup(
                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(openButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap()));

        pack();
    }

    private void instanceListValueChanged(ListSelectionEvent evt) {
        this.mediator.setCurrent();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Hides without calling the mediator.
        this.setVisible(false);
    }

    private void openButtonActionPerformed(ActionEvent evt) {
        this.mediator.open();
    }

    /**
     * A double-click calls open directly, without checking the Open button's state here. Its first
     * click has already changed the selection and reached setCurrent through the selection
     * listener.
     */
    private void instanceListMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            this.mediator.open();
        }// end if
    }

    private JButton cancelButton;
    private JList instanceList;
    private JScrollPane instanceScrollPane;
    private JButton openButton;

}
