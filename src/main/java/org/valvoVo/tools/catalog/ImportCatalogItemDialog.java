/*
 * Swing dialog for choosing a catalog item to import. The left tree lists the catalog, and the
 * right side shows the selected item's description and instance text, a new-name field and two
 * check boxes. The dialog only builds and lays out the widgets and forwards each user event to an
 * ImportCatalogItemMediator. It creates that mediator after the widgets exist, registers the
 * widgets with it and then calls init. Afterwards callers read getInstanceKey and
 * openAndStartOnceImported, which both come from the mediator.
 */
package org.valvoVo.tools.catalog;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.valvoVo.tools.common.ALDialog;

public class ImportCatalogItemDialog extends ALDialog
{
    /**
     * Holds all the dialog's behaviour. It stays null until near the end of the constructor, so no
     * listener may fire into it before then.
     */
    private ImportCatalogItemMediator mediator;
    
    /**
     * Widgets are created in initComponents. Those the mediator reads or changes are handed to it
     * in the constructor; cancelButton, infoLabel, descriptionLabel and the scroll panes are used
     * only in this class.
     */
    private JButton cancelButton;
    private JScrollPane catalogScrollPane;
    private JTree catalogTree;
    private JLabel descriptionLabel;
    private JScrollPane descriptionScrollPane;
    private JTextPane descriptionTextPane;
    private JCheckBox displayOnStartupCheckBox;
    private JButton importButton;
    private JLabel infoLabel;
    private JPanel infoPanel;
    private JLabel itemInfoLabel;
    private JScrollPane itemInfoScrollPane;
    private JTextArea itemInfoTextArea;
    private JPanel itemPanel;
    private JLabel newNameLabel;
    private JTextField newNameTextField;
    private JCheckBox openAndStartCheckBox;
    
    public ImportCatalogItemDialog(JFrame frame)
    {
        super(frame, true);
        // initComponents must run first, because every later line dereferences the widgets it
        // creates.
        initComponents();

        setTitle("Catalog");
        // This fixed size replaces the size that pack computed at the end of initComponents. Since
        // resizing is disabled, it is the final size.
        setSize(700, 460);
        setLocationRelativeTo(frame);
        // Pressing Enter in the dialog presses Import, which forwards to mediator.importItem.
        getRootPane().setDefaultButton(importButton);

        // Each insertion or removal of text in the new-name field tells the mediator to take up
        // the name. changedUpdate stays empty because it reports attribute changes, not text
        // edits.
        newNameTextField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                mediator.setNewName();
            }
            
            public void changedUpdate(DocumentEvent e)
            {
            }
            
            public void removeUpdate(DocumentEvent e)
            {
                mediator.setNewName();
            }
            
        });
        
        catalogTree.requestFocus();

        // The mediator is built after every widget and listener is in place. Each register call
        // hands it one widget, and init runs last so it sees the full set.
        mediator = new ImportCatalogItemMediator();
        mediator.registerImportCatalogItemDialog(this);
        mediator.registerCatalogTree(catalogTree);
        mediator.registerItemPanel(itemPanel);
        mediator.registerInfoPanel(infoPanel);
        mediator.registerDescriptionTextPane(descriptionTextPane);
        mediator.registerItemInfoLabel(itemInfoLabel);
        mediator.registerItemInfoTextArea(itemInfoTextArea);
        mediator.registerNewNameTextField(newNameTextField);
        mediator.registerNewNameLabel(newNameLabel);
        mediator.registerOpenAndStartCheckBox(openAndStartCheckBox);
        mediator.registerDisplayOnStartupCheckBox(displayOnStartupCheckBox);
        mediator.registerImportButton(importButton);
        
        mediator.init();
    }
    
    public void setVisible(boolean visible)
    {
        // The mediator is told before the window is shown or hidden, so it hears of every change
        // in visibility, including the one from Cancel.
        mediator.setVisible(visible);
        super.setVisible(visible);
    }
    
    /**
     * Both getters only delegate; the values they return come from the mediator.
     */
    public Object getInstanceKey()
    {
        return mediator.getInstanceKey();
    }
    
    public boolean openAndStartOnceImported()
    {
        return mediator.openAndStartOnceImported();
    }

    /**
     * Creates the widgets, routes each event to a private handler and lays everything out with the
     * jdesktop GroupLayout. The final pack sizes the dialog, though the constructor then sets its
     * size again.
     */
    private void initComponents()
    {
        catalogScrollPane = new JScrollPane();
        catalogTree = new JTree();
        infoPanel = new JPanel();
        infoLabel = new JLabel();
        itemPanel = new JPanel();
        descriptionLabel = new JLabel();
        descriptionScrollPane = new JScrollPane();
        descriptionTextPane = new JTextPane();
        itemInfoLabel = new JLabel();
        itemInfoScrollPane = new JScrollPane();
        itemInfoTextArea = new JTextArea();
        newNameLabel = new JLabel();
        newNameTextField = new JTextField();
        openAndStartCheckBox = new JCheckBox();
        importButton = new JButton();
        cancelButton = new JButton();
        displayOnStartupCheckBox = new JCheckBox();

        // Closing through the window frame disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Each change of tree selection goes to mediator.setCurrentNode. No node is passed, so the
        // mediator works from the tree it was given.
        catalogTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener()
        {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt)
            {
                catalogTreeValueChanged(evt);
            }
        }
        );

        catalogScrollPane.setViewportView(catalogTree);

        // This prompt sits in the info panel below the item panel.
        infoLabel.setText("Please select an item to import.");

        org.jdesktop.layout.GroupLayout infoPanelLayout = new org.jdesktop.layout.GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        // The info label has a fixed width of 198 pixels. The gap after it prefers 236 pixels and
        // can stretch without limit to fill the row.
        infoPanelLayout.setHorizontalGroup(
                infoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(infoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(infoLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 198, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(236, Short.MAX_VALUE))
        );
        infoPanelLayout.setVerticalGroup(
                infoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(infoPanelLayout.createSequentialGroup()
                .add(infoLabel)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This preferred 455 by 260 is overridden by the outer layout below, which asks for a
        // width of 454 and a fixed height of 370.
        itemPanel.setPreferredSize(new java.awt.Dimension(455, 260));
        descriptionLabel.setText("Description:");

        // The description and instance text areas cannot be edited by the user; their contents
        // come from the mediator.
        descriptionTextPane.setEditable(false);
        descriptionScrollPane.setViewportView(descriptionTextPane);

        itemInfoLabel.setText("The following instance is going to be imported:");

        itemInfoTextArea.setColumns(20);
        itemInfoTextArea.setEditable(false);
        itemInfoTextArea.setRows(5);
        itemInfoScrollPane.setViewportView(itemInfoTextArea);

        newNameLabel.setText("New name:");

        openAndStartCheckBox.setText("Open and start once imported");
        // Toggling this box calls mediator.setOpenAndSave, and the mediator later answers
        // openAndStartOnceImported.
        openAndStartCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                openAndStartCheckBoxActionPerformed(evt);
            }
        }
        );

        org.jdesktop.layout.GroupLayout itemPanelLayout = new org.jdesktop.layout.GroupLayout(itemPanel);
        itemPanel.setLayout(itemPanelLayout);
        // The rows of the item panel share one column that starts at 414 pixels and stretches. The
        // name row puts a fixed gap of 18 pixels after a label 69 pixels wide. The text field, at
        // 327 pixels and up, shares its column with the open-and-start check box.
        itemPanelLayout.setHorizontalGroup(
                itemPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(itemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(itemPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, descriptionScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, itemInfoScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, itemInfoLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
                .add(descriptionLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
                .add(itemPanelLayout.createSequentialGroup()
                .add(newNameLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 69, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(itemPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(openAndStartCheckBox)
                .add(newNameTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // From top to bottom: the description label, a description box fixed at 137 pixels, the
        // info label, an instance box fixed at 99 pixels, the name row aligned on the text
        // baseline, then the check box. Any spare height goes to the bottom gap.
        itemPanelLayout.setVerticalGroup(
                itemPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(itemPanelLayout.createSequentialGroup()
                .add(descriptionLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(descriptionScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 137, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(itemInfoLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(itemInfoScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(itemPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(newNameTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(newNameLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(openAndStartCheckBox)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        importButton.setText("Import");
        // Minimum, preferred and maximum are all 90 by 25, so Import and Cancel keep the same size
        // whatever their text.
        importButton.setMaximumSize(new java.awt.Dimension(90, 25));
        importButton.setMinimumSize(new java.awt.Dimension(90, 25));
        importButton.setPreferredSize(new java.awt.Dimension(90, 25));
        importButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                importButtonActionPerformed(evt);
            }
        }
        );

        cancelButton.setText("Cancel");
        cancelButton.setMaximumSize(new java.awt.Dimension(90, 25));
        cancelButton.setMinimumSize(new java.awt.Dimension(90, 25));
        cancelButton.setPreferredSize(new java.awt.Dimension(90, 25));
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        }
        );

        displayOnStartupCheckBox.setText("Display on startup");
        // This box toggles mediator.setDisplayOnStartup. Its state is not read anywhere else in
        // this class.
        displayOnStartupCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                displayOnStartupCheckBoxActionPerformed(evt);
            }
        }
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tree takes the left column, starting at 219 pixels and growing. The right column
        // holds the item panel, the info panel and the button row. In that row a flexible gap of
        // 103 pixels pushes Import and Cancel to the right edge, away from the startup check box.
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(catalogScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(infoPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(itemPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .add(displayOnStartupCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 103, Short.MAX_VALUE)
                .add(importButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())))
        );
        // The tree prefers a height of 461. The right side stacks the item panel at a fixed 370,
        // the info panel and the buttons. The stretchable gap of 15 pixels above the buttons takes
        // up the difference between the two sides.
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(catalogScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .add(itemPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 370, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(infoPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 15, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(importButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(displayOnStartupCheckBox))))
                .addContainerGap())
        );
        pack();
    }
    
    private void importButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The dialog does not hide itself here; what happens after the import is left to the
        // mediator.
        mediator.importItem();
    }
    
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // This goes through the overridden setVisible, so the mediator also hears that the dialog
        // is hidden.
        setVisible(false);
    }
    
    private void catalogTreeValueChanged(javax.swing.event.TreeSelectionEvent evt)
    {
        // This also fires when the selection is cleared, and it can fire before the constructor
        // has created the mediator if the tree selection changes that early.
        mediator.setCurrentNode();
    }
        
    private void displayOnStartupCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        // No event or check box state is passed, so the mediator reads the box it was registered
        // with.
        mediator.setDisplayOnStartup();
    }
        
    private void openAndStartCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        // setOpenAndSave is the mediator's handler for the open-and-start box.
        mediator.setOpenAndSave();
    }
    
}
