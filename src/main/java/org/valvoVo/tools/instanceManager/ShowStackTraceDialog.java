/*
 * Shows a given stack trace in a read-only, scrollable text pane with a Done button that hides the
 * dialog. The constructor makes the dialog modal and builds the widgets in initComponents. It then
 * fixes the size, centres the dialog and loads the text.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

import org.valvoVo.tools.common.ALDialog;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog used to display a stack trace
 * 
 */
@SuppressWarnings("serial")
class ShowStackTraceDialog extends ALDialog {

    public ShowStackTraceDialog(String stackTrace) {
        super();
        // Modality is set before the dialog is ever shown.
        setModal(true);

        // Must run before the lines below, which use the components it creates.
        initComponents();

        setTitle("Stack Trace");
        // Replaces the size that pack() computed with a fixed 800 by 350.
        setSize(800, 350);
        // A null argument centres the dialog on the screen.
        setLocationRelativeTo(null);
        // Enter activates Done, so the dialog can be dismissed from the keyboard.
        getRootPane().setDefaultButton(doneButton);

        stackTraceTextPane.setText(stackTrace);
        // Setting the selection to 0 after setText moves the caret to the start, so the top of the
        // trace is shown rather than its end.
        stackTraceTextPane.setSelectionStart(0);
        stackTraceTextPane.setSelectionEnd(0);        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        stackTraceScrollPane = new JScrollPane();
        stackTraceTextPane = new JTextPane();
        doneButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setName("ShowStackTraceDialog"); // NOI18N

        // Read-only, so the trace can be viewed and selected but not edited.
        stackTraceTextPane.setEditable(false);
        stackTraceScrollPane.setViewportView(stackTraceTextPane);

        doneButton.setText("Done");
        // Equal minimum, maximum and preferred sizes fix the button at 90 by 25 under the layout.
        doneButton.setMaximumSize(new Dimension(90, 25));
        doneButton.setMinimumSize(new Dimension(90, 25));
        doneButton.setPreferredSize(new Dimension(90, 25));
        doneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doneButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button is right-aligned behind a flexible gap, and the scroll pane stretches across
        // the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(415, Short.MAX_VALUE)
                .add(doneButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(stackTraceScrollPane, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
        );
        // The scroll pane takes all extra height above the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(stackTraceScrollPane, GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(doneButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void doneButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_doneButtonActionPerformed
        // Only hides the dialog; closing from the window's close box disposes it, because of
        // DISPOSE_ON_CLOSE.
        setVisible(false);
    }//GEN-LAST:event_doneButtonActionPerformed

// Variables declaration - do not modify//GEN-BEGIN:variables
private JButton doneButton;
private JScrollPane stackTraceScrollPane;
private JTextPane stackTraceTextPane;
// End of variables declaration//GEN-END:variables
}
