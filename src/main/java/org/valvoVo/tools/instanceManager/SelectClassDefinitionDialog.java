/*
 * Builds a dialog that lists class definitions and lets the user pick one, either with the select
 * button or by double-clicking an entry. The dialog only owns the widgets. Every decision about
 * the selection goes to a SelectClassDefinitionMediator, which the dialog creates and hands its
 * list and button to. Callers such as ServiceNode show the dialog with setVisible(true) and then
 * read getSelectedClassDefinition, which returns null unless a choice was confirmed.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.tools.common.ALDialog;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog used to select a class definition
 * 
 */
@SuppressWarnings("serial")
class SelectClassDefinitionDialog extends ALDialog {

    private SelectClassDefinitionMediator mediator;

    public SelectClassDefinitionDialog(JDialog parent,
        String what,
        String buttonText,
        ArrayList<ClassDefinition> classDefinitions) {
        // The parent dialog and true go to ALDialog. The what and buttonText arguments are used
        // only for the title and the button label.
        super(parent, true);

        // Must run first, because it creates selectButton and classDefinitionList, which the lines
        // below and the mediator registration use; called later, those fields would still be null.
        initComponents();

        // Example: what "Service" with buttonText "Add" gives the title "Add Service".
        setTitle(buttonText + " " + what);
        // Replaces the size that pack() computed in initComponents with a fixed 400 by 250.
        setSize(400, 250);
        setLocationRelativeTo(parent);
        // Enter triggers selectButton, which is disabled by the mediator while no entry is
        // highlighted.
        getRootPane().setDefaultButton(selectButton);

        // Replaces the generated label "Select" set in initComponents.
        selectButton.setText(buttonText);

        // The dialog, list and button must all be registered before initialize, because initialize
        // fills the list model and calls setCurrent, which reads the list and toggles the button.
        mediator = new SelectClassDefinitionMediator();
        mediator.registerSelectClassDefinitionDialog(this);
        mediator.registerClassDefinitionList(classDefinitionList);
        mediator.registerSelectButton(selectButton);
        mediator.initialize(classDefinitions);
    }

    /**
     * Returns null when the dialog was left with Cancel or the close box, since only a confirmed
     * choice is reported.
     */
    public ClassDefinition getSelectedClassDefinition() {
        return mediator.getSelectedClassDefinition();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        classDefinitionScrollPane = new JScrollPane();
        classDefinitionList = new JList<ClassDefinition>();
        selectButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        // Single selection lets the mediator track exactly one current definition through
        // getSelectedValue.
        classDefinitionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Every selection change re-runs setCurrent, so the select button's enabled state follows
        // the list.
        classDefinitionList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                classDefinitionListValueChanged(evt);
            }
        });
        classDefinitionList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                classDefinitionListMouseClicked(evt);
            }
        });

        classDefinitionScrollPane.setViewportView(classDefinitionList);

        selectButton.setText("Select");
        // Equal minimum, maximum and preferred sizes keep both buttons at a fixed 90 by 25 under
        // the layout.
        selectButton.setMaximumSize(new Dimension(90, 25));
        selectButton.setMinimumSize(new Dimension(90, 25));
        selectButton.setPreferredSize(new Dimension(90, 25));
        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the buttons are right-aligned in one row behind a flexible gap of at least
        // 310, and the scroll pane spans the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(310, Short.MAX_VALUE)
                .add(selectButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(classDefinitionScrollPane, GroupLayout.DEFAULT_SIZE, 513, Short.MAX_VALUE)
        );
        // Vertically, the scroll pane takes all extra height above the button row, and the two
        // buttons share a baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(classDefinitionScrollPane, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(selectButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void classDefinitionListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_classDefinitionListMouseClicked
        // A double-click confirms the highlighted entry just as the select button does; a single
        // click only changes the selection through the listener above.
        if (evt.getClickCount() == 2) {
            mediator.selectClassDefinition();
        }
    }//GEN-LAST:event_classDefinitionListMouseClicked

    private void classDefinitionListValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_classDefinitionListValueChanged
        mediator.setCurrent();
    }//GEN-LAST:event_classDefinitionListValueChanged

    private void selectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectButtonActionPerformed
        mediator.selectClassDefinition();
    }//GEN-LAST:event_selectButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Cancel only hides the dialog, so the mediator's selected flag stays false and the caller
        // reads null.
        setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

// Variables declaration - do not modify//GEN-BEGIN:variables
private JButton cancelButton;
private JList classDefinitionList;
private JScrollPane classDefinitionScrollPane;
private JButton selectButton;
// End of variables declaration//GEN-END:variables
}
