/*
 * Builds a fixed-size window with a single-selection instance list on the left and a column of
 * action buttons on the right, then hands every control to a ManageInstancesMediator that does the
 * actual work. The constructor lays out the widgets first, so the mediator receives components
 * that already exist, registers each one, and only then calls initialize, which fills the list and
 * sets which buttons are enabled. Each button listener and the list selection listener forwards
 * straight to one mediator method. Only Done is handled here, by disposing the window.
 */
package org.valvoVo.tools.instanceManager;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.valvoVo.tools.common.ALDialog;

/**
 * <p>InstanceManager.</p>
 * 
 * <p>A InstanceManager can be used to manage Instances.
 * eg: import, export, copy, rename, upgrade, delete</p>
 */
class ManageInstancesDialog extends ALDialog {
    /**
     * Created at the end of the constructor; the callbacks below dereference it, which works
     * because they only run on user events after construction has finished.
     */
    private ManageInstancesMediator mediator;

    private JButton copyButton;
    private JButton deleteButton;
    private JButton doneButton;
    private JButton exportButton;
    private JButton importButton;
    private JList instanceList;
    private JScrollPane instanceScrollPane;
    private JButton renameButton;
    private JButton upgradeButton;

    public ManageInstancesDialog(JFrame frame) {
        super(frame, true);
        initComponents();

        // setSize runs after the pack at the end of initComponents, so the window is 500 by 300
        // regardless of the packed size; setLocationRelativeTo comes after sizing so centring on
        // the frame uses the final size.
        setTitle("Instances");
        setSize(500, 300);
        setLocationRelativeTo(frame);
        
        // Makes Enter activate Done, which disposes the window.
        getRootPane().setDefaultButton(doneButton);
        
    	// Every register call has to precede initialize, because initialize calls setCurrent,
    	// which reads the list and the copy, rename, upgrade and delete buttons.
    	mediator = new ManageInstancesMediator();
    	mediator.registerManageInstancesDialog(this);
        mediator.registerInstanceList(instanceList);
        mediator.registerCopyButton(copyButton);
        mediator.registerRenameButton(renameButton);
        // Import and export are registered, but the mediator's setCurrent never toggles them, so
        // they stay enabled whatever is selected.
        mediator.registerImportButton(importButton);
        // The upgrade button goes in through registerUpdateButton; inside the mediator it is the
        // updateButton field.
        mediator.registerUpdateButton(upgradeButton);
        mediator.registerExportButton(exportButton);
        mediator.registerDeleteButton(deleteButton);
        // Must stay last: it installs the list model and sets the initial enabled state of the
        // selection-dependent buttons.
        mediator.initialize();
    }

    //+++ Initialize
    private void initComponents() {
        // All components are created before any is configured, so the listeners and the layout
        // below can refer to every field.
        instanceScrollPane = new JScrollPane();
        instanceList = new JList();
        importButton = new JButton();
        exportButton = new JButton();
        copyButton = new JButton();
        renameButton = new JButton();
        upgradeButton = new JButton();
        deleteButton = new JButton();
        doneButton = new JButton();

        // Closing the window with the title bar disposes it, the same as pressing Done.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Single selection matches the mediator, whose actions all work on getSelectedValue and
        // getSelectedIndex.
        instanceList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Fires on every selection change, including when the selection is cleared, so the enabled
        // state of the buttons is re-evaluated each time.
        instanceList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                instanceListValueChanged(evt);
            }
        });

        instanceScrollPane.setViewportView(instanceList);

        importButton.setText("Import...");
        // Minimum, maximum and preferred sizes are equal here at 90 by 25, so the button asks for
        // a fixed size; the horizontal layout below still stretches it to the group's width.
        importButton.setMaximumSize(new java.awt.Dimension(90, 25));
        importButton.setMinimumSize(new java.awt.Dimension(90, 25));
        importButton.setPreferredSize(new java.awt.Dimension(90, 25));
        importButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importButtonActionPerformed(evt);
            }
        });

        exportButton.setText("Export...");
        // Export and the buttons below it request 110 pixels wide, wider than Import and Copy at
        // 90.
        exportButton.setMaximumSize(new java.awt.Dimension(110, 25));
        exportButton.setMinimumSize(new java.awt.Dimension(110, 25));
        exportButton.setPreferredSize(new java.awt.Dimension(110, 25));
        exportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportButtonActionPerformed(evt);
            }
        });

        copyButton.setText("Copy");
        copyButton.setMaximumSize(new java.awt.Dimension(90, 25));
        copyButton.setMinimumSize(new java.awt.Dimension(90, 25));
        copyButton.setPreferredSize(new java.awt.Dimension(90, 25));
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        renameButton.setText("Rename...");
        renameButton.setMaximumSize(new java.awt.Dimension(110, 25));
        renameButton.setMinimumSize(new java.awt.Dimension(110, 25));
        renameButton.setPreferredSize(new java.awt.Dimension(110, 25));
        renameButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                renameButtonActionPerformed(evt);
            }
        });

        upgradeButton.setText("Upgrade...");
        upgradeButton.setMaximumSize(new java.awt.Dimension(110, 25));
        upgradeButton.setMinimumSize(new java.awt.Dimension(110, 25));
        upgradeButton.setPreferredSize(new java.awt.Dimension(110, 25));
        upgradeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                upgradeButtonActionPerformed(evt);
            }
        });

        deleteButton.setText("Delete");
        deleteButton.setMaximumSize(new java.awt.Dimension(110, 25));
        deleteButton.setMinimumSize(new java.awt.Dimension(110, 25));
        deleteButton.setPreferredSize(new java.awt.Dimension(110, 25));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        doneButton.setText("Done");
        // Done differs from the others: its minimum and maximum are 80 wide but its preferred
        // width is 100.
        doneButton.setMaximumSize(new java.awt.Dimension(80, 25));
        doneButton.setMinimumSize(new java.awt.Dimension(80, 25));
        doneButton.setPreferredSize(new java.awt.Dimension(100, 25));
        doneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doneButtonActionPerformed(evt);
            }
        });

        // Uses the GroupLayout from the org.jdesktop swing-layout library, not the javax.swing
        // one, so the group and size constants come from that package.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the list scroll pane takes default minimum, 339 preferred and unbounded
        // maximum width, so it absorbs extra space; an 18-pixel fixed gap follows, then a
        // non-resizable parallel group in which every button can grow, so all buttons share the
        // width of the widest one.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(instanceScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(copyButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(renameButton, 0, 0, Short.MAX_VALUE)
                    .add(upgradeButton, 0, 0, Short.MAX_VALUE)
                    .add(deleteButton, 0, 0, Short.MAX_VALUE)
                    .add(doneButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                    .add(exportButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(importButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the buttons are stacked from Import to Delete with related gaps. A gap of
        // preferred 64 that can grow without limit then pushes Done to the bottom edge, while the
        // scroll pane runs parallel to the whole stack at preferred height 293.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(importButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(exportButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(copyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(renameButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(upgradeButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(deleteButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 64, Short.MAX_VALUE)
                .add(doneButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(instanceScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
        );

        // Packs to the layout's preferred size; the constructor's later setSize replaces this
        // size.
        pack();
    }
    //--- Initialize

    //+++ Callback
    private void instanceListValueChanged(javax.swing.event.ListSelectionEvent evt) {
    	// Only re-evaluates which buttons are enabled; the selection itself is read again by each
    	// action.
    	mediator.setCurrent();
    }

    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	mediator.copyInstance();
    }

    private void importButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	mediator.importInstance();
    }

    private void upgradeButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	mediator.upgradeInstance();
    }

    private void doneButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	// Done bypasses the mediator and just releases the window.
    	dispose();
    }

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	mediator.deleteInstance();
    }

    private void renameButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	mediator.renameInstance();
    }
    
    private void exportButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	mediator.exportInstance();
    }
    //--- Callback
}
