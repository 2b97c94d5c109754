/*
 * Lays out a fixed-size window with a single-selection list of views on the left and a column of
 * action buttons on the right. All editing logic lives in a ManageViewsMediator, which receives
 * every button and the list. The constructor creates the widgets first, registers each of them
 * with the mediator, and only then calls initialize, which fills the list and sets the button
 * states. That order matters because initialize and setCurrent read the registered fields. Every
 * listener here forwards its event to one mediator method, except Done, which only hides the
 * window.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.tools.common.ALDialog;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog to manage the views.
 */
class ManageViewsDialog extends ALDialog {
    
    /**
     * Created in the constructor after initComponents. The listeners installed there reach it only
     * when an event fires, so they rely on it being set by then.
     */
    private ManageViewsMediator mediator;
    
    /**
     * views is the ViewList that the mediator edits in place, and classDefinitions feeds the Add
     * dialog; passing null for classDefinitions leaves Add disabled. viewObservable is notified
     * after each change.
     */
    public ManageViewsDialog(JFrame frame, ViewList views, ArrayList<ClassDefinition> classDefinitions, ViewObservable viewObservable) {
        super(frame, true);
        initComponents();
        setTitle("Views");
        // Runs after the pack call at the end of initComponents, so this fixed 540 by 400 size
        // replaces the packed size. Because setResizable(false) is set, the user cannot change it.
        setSize(540, 400);
        setLocationRelativeTo(frame);
        // Pressing Enter in the dialog triggers Done, which hides the window.
        getRootPane().setDefaultButton(doneButton);
        // Every register call must come before initialize. initialize fills the registered list,
        // and setCurrent enables or disables each registered button, so a missing registration
        // would leave a null field there.
        mediator = new ManageViewsMediator();
        mediator.registerManageViewsDialog(this);
        mediator.registerViewList(viewList);
        mediator.registerAddButton(addButton);
        mediator.registerRenameButton(renameButton);
        mediator.registerRemoveButton(removeButton);
        mediator.registerMoveUpButton(moveUpButton);
        mediator.registerMoveDownButton(moveDownButton);
        mediator.registerAttachButton(attachButton);
        mediator.registerDetachButton(detachButton);
        mediator.registerShowPropertiesButton(showPropertiesButton);
        mediator.initialize(views, classDefinitions, viewObservable);
    }
    
    /**
     * Creates and wires all widgets; the widget fields are first assigned here. Each button gets
     * its own minimum, preferred and maximum sizes, and its listener forwards to one private
     * handler.
     */
    private void initComponents() {
        viewScrollPane = new JScrollPane();
        viewList = new JList<>();
        addButton = new JButton();
        removeButton = new JButton();
        renameButton = new JButton();
        moveUpButton = new JButton();
        moveDownButton = new JButton();
        showPropertiesButton = new JButton();
        attachButton = new JButton();
        detachButton = new JButton();
        doneButton = new JButton();

        // Closing from the title bar disposes the window, whereas Done only hides it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Single selection matches the mediator, which acts only on getSelectedValue.
        viewList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Every selection change recomputes the button states through setCurrent. This includes
        // changes the mediator causes itself by selecting a value or removing the selected one.
        viewList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent evt) {
                viewListValueChanged(evt);
            }
        });

        viewScrollPane.setViewportView(viewList);

        addButton.setText("Add...");
        addButton.setMaximumSize(new Dimension(90, 25));
        addButton.setMinimumSize(new Dimension(90, 25));
        addButton.setPreferredSize(new Dimension(90, 25));
        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        removeButton.setText("Remove");
        removeButton.setMaximumSize(new Dimension(90, 25));
        removeButton.setMinimumSize(new Dimension(90, 25));
        removeButton.setPreferredSize(new Dimension(90, 25));
        removeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        renameButton.setText("Rename...");
        renameButton.setMaximumSize(new Dimension(110, 25));
        renameButton.setMinimumSize(new Dimension(110, 25));
        renameButton.setPreferredSize(new Dimension(110, 25));
        renameButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                renameButtonActionPerformed(evt);
            }
        });

        moveUpButton.setText("Move Up");
        moveUpButton.setMaximumSize(new Dimension(110, 25));
        moveUpButton.setMinimumSize(new Dimension(110, 25));
        moveUpButton.setPreferredSize(new Dimension(110, 25));
        moveUpButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                moveUpButtonActionPerformed(evt);
            }
        });

        moveDownButton.setText("Move Down");
        moveDownButton.setMaximumSize(new Dimension(110, 25));
        moveDownButton.setMinimumSize(new Dimension(110, 25));
        moveDownButton.setPreferredSize(new Dimension(110, 25));
        moveDownButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                moveDownButtonActionPerformed(evt);
            }
        });

        showPropertiesButton.setText("Properties...");
        showPropertiesButton.setMaximumSize(new Dimension(110, 25));
        showPropertiesButton.setMinimumSize(new Dimension(110, 25));
        showPropertiesButton.setPreferredSize(new Dimension(110, 25));
        showPropertiesButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                showPropertiesButtonActionPerformed(evt);
            }
        });

        attachButton.setText("Attach");
        attachButton.setMaximumSize(new Dimension(110, 25));
        attachButton.setMinimumSize(new Dimension(110, 25));
        attachButton.setPreferredSize(new Dimension(110, 25));
        attachButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                attachButtonActionPerformed(evt);
            }
        });

        detachButton.setText("Detach");
        detachButton.setMaximumSize(new Dimension(110, 25));
        detachButton.setMinimumSize(new Dimension(110, 25));
        detachButton.setPreferredSize(new Dimension(110, 25));
        detachButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                detachButtonActionPerformed(evt);
            }
        });

        doneButton.setText("Done");
        // The layout passes its own maximum of Short.MAX_VALUE for this button, so the 80-pixel
        // maximum set here does not stop it from being stretched to the column width.
        doneButton.setMaximumSize(new Dimension(80, 25));
        doneButton.setMinimumSize(new Dimension(80, 25));
        doneButton.setPreferredSize(new Dimension(100, 25));
        doneButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doneButtonActionPerformed(evt);
            }
        });

        // Horizontally, the scroll pane takes the stretchable left part (371 pixels by default)
        // and sits 18 pixels from the button column. That inner group is non-resizable (false), so
        // its width is the largest preferred width, at least 116 from Add. Buttons given a maximum
        // of Short.MAX_VALUE are stretched to fill it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(viewScrollPane, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(doneButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(detachButton, 0, 0, Short.MAX_VALUE)
                    .add(attachButton, 0, 0, Short.MAX_VALUE)
                    .add(showPropertiesButton, 0, 0, Short.MAX_VALUE)
                    .add(moveDownButton, 0, 0, Short.MAX_VALUE)
                    .add(moveUpButton, 0, 0, Short.MAX_VALUE)
                    .add(renameButton, 0, 0, Short.MAX_VALUE)
                    .add(removeButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(addButton, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE) )
                .addContainerGap())
        );
        // Vertically, the buttons stack from Add to Detach with related gaps between them. A gap
        // of at least 49 that can grow pushes Done to the bottom. The scroll pane spans the full
        // height in parallel with that column.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(removeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(renameButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(moveUpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(moveDownButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(showPropertiesButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(attachButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(detachButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 49, Short.MAX_VALUE)
                .add(doneButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(viewScrollPane, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
        );

        // Packs to the layout's preferred size; the constructor's later setSize call overrides it.
        pack();
    }

    /**
     * The event itself is not used, because setCurrent rereads the selection from the list.
     */
    private void viewListValueChanged(ListSelectionEvent evt) {
        mediator.setCurrent();
    }

    private void addButtonActionPerformed(ActionEvent evt) {
        mediator.addView();
    }

    private void removeButtonActionPerformed(ActionEvent evt) {
        mediator.removeView();
    }

    private void renameButtonActionPerformed(ActionEvent evt) {
        mediator.renameView();
    }

    /**
     * Hides rather than disposes, so the window is not disposed and could be shown again with the
     * same list and mediator.
     */
    private void doneButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    private void showPropertiesButtonActionPerformed(ActionEvent evt) {
        mediator.showProperties();
    }

    private void moveUpButtonActionPerformed(ActionEvent evt) {
        mediator.moveUp();
    }

    private void moveDownButtonActionPerformed(ActionEvent evt) {
        mediator.moveDown();
    }

    private void attachButtonActionPerformed(ActionEvent evt) {
        mediator.attach();
    }

    private void detachButtonActionPerformed(ActionEvent evt) {
        mediator.detach();
    }
    /**
     * Assigned in initComponents and passed once to the mediator, which keeps its own references
     * to the same objects.
     */
    private JButton addButton;
    private JButton attachButton;
    private JButton detachButton;
    private JButton doneButton;
    private JButton moveDownButton;
    private JButton moveUpButton;
    private JButton removeButton;
    private JButton renameButton;
    private JButton showPropertiesButton;
    /**
     * Holds View objects; the mediator replaces its model and casts each selected value to View.
     */
    private JList viewList;
    private JScrollPane viewScrollPane;
}
