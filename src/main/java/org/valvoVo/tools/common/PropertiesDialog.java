/*
 * Modal dialog that lists a component's properties in a read-only table and refreshes it while the
 * dialog is open. The constructor builds the Swing layout and puts a PropertiesTable in the scroll
 * pane. It then wires a PropertiesMediator to the dialog and the table before initialize starts
 * the periodic refresh. Hiding the dialog stops the mediator's timer first, whether it is hidden
 * by Done, by the close box or by any setVisible(false).
 */
package org.valvoVo.tools.common;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.valvoVo.kernel.ALComponent;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PropertiesDialog extends ALDialog {
    //
    // PRIVATE ATTRIBUTES
    //

    private PropertiesTable propertiesTable;
    private PropertiesMediator mediator;

    /**
     * Creates a new properties dialog showing the properties of the given component.
     */
    public PropertiesDialog(JDialog parent, ALComponent alComponent) {
        super(parent, true);

        initComponents();

        propertiesTable = new PropertiesTable();
        this.propertyScrollPane.setViewportView(propertiesTable);
        // The fixed 600 by 300 size is set after initComponents, so it replaces the size that pack
        // chose from the layout.
        this.setSize(600, 300);
        this.setLocationRelativeTo(parent);
        this.getRootPane().setDefaultButton(this.doneButton);

        // Both registrations must come before initialize, because initialize fills the table at
        // once and then starts the refresh timer.
        mediator = new PropertiesMediator();
        mediator.registerPropertyListDialog(this);
        mediator.registerPropertiesTable(propertiesTable);
        mediator.initialize(alComponent);
    }

    //
    // OVERRIDDEN DIALOG FUNCTIONALITY.
    //

    public void setVisible(boolean visibility) {
        // The timer is stopped before hiding. A later setVisible(true) does not restart it, since
        // only initialize schedules the task.
        if (!visibility)
            mediator.terminate();

        super.setVisible(visibility);
    }

    //
    // PRIVATE METHODS.
    //

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        propertyScrollPane = new JScrollPane();
        doneButton = new JButton();

        // HIDE_ON_CLOSE makes the close box call setVisible(false), so the override above also
        // stops the timer in that case.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle("Properties");
        // Showing a modal dialog blocks the caller until the dialog is hidden.
        setModal(true);
        setName("Properties");
        doneButton.setText("Done");
        // Equal minimum, preferred and maximum sizes fix the button at 90 by 25.
        doneButton.setMaximumSize(new Dimension(90, 25));
        doneButton.setMinimumSize(new Dimension(90, 25));
        doneButton.setPreferredSize(new Dimension(90, 25));
        doneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doneButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A stretchable gap of at least 410 pixels right-aligns the button. The scroll pane spans
        // the full width, with a preferred width of 517.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(410, Short.MAX_VALUE)
                .add(doneButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                .add(propertyScrollPane, GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE));
        // Vertically the scroll pane takes all spare height, with an unrelated-component gap above
        // the button.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(propertyScrollPane, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(doneButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void doneButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_doneButtonActionPerformed
        // Calls the overriding setVisible, so the refresh timer is stopped as well.
        setVisible(false);
    }//GEN-LAST:event_doneButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton doneButton;
    private JScrollPane propertyScrollPane;
    // End of variables declaration//GEN-END:variables
}
