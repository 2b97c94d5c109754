/*
 * Drives the Swing dialog that imports a catalog item. The dialog first hands over its widgets
 * through the register methods; init then loads the catalog into the tree, selects the first item
 * and fills the panels through setCurrentNode. The selected item decides whether a fresh instance
 * is imported under a new name or existing instances are upgraded, and the name field and
 * open-and-start box are shown or hidden to match. importItem refuses to upgrade open instances,
 * asks for confirmation, hides the dialog and runs the import in a background worker, keeping the
 * returned key for the caller.
 */
package org.valvoVo.tools.catalog;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.system.ALSystem;
import org.valvoVo.tools.common.ConfirmDialog;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.InformationDialog;
import org.valvoVo.tools.common.SwingWorkerDialog;
import org.valvoVo.tools.common.TreeToolkit;
import org.valvoVo.tools.instanceServer.InstanceServer;

class ImportCatalogItemMediator{
	
	private ImportCatalogItemDialog dialog;
	private JTree catalogTree;
	private JPanel itemPanel;
	private JPanel infoPanel;
	private JTextPane descriptionTextPane;
	private JLabel itemInfoLabel;
	private JTextArea itemInfoTextArea;
	private JLabel newNameLabel;
	private JTextField newNameTextField;
	private JButton importButton;
	private JCheckBox openAndStartCheckBox;
	private JCheckBox displayOnStartupCheckBox;
	private Catalog catalog;
	/**
	 * Set only while importItem runs, so a re-entrant call during its dialogs does nothing.
	 */
	private boolean importing;
	/**
	 * Set once the import has been launched; every later importItem call is then ignored.
	 */
	private boolean imported;
	/**
	 * Stays null until an import has been launched; openAndStartOnceImported relies on that.
	 */
	private Object instanceKey;
	/**
	 * A catalog load failure is kept here and raised when the dialog is made visible, not during
	 * init.
	 */
	private Exception exception;
	
	public ImportCatalogItemMediator() {}
	
	/**
	 * Must run after every register method, since it works on the tree, the check boxes and the
	 * panels.
	 */
	public void init() {
		try {
			catalog = CatalogPersistenceManager.getDefault().load();
		} catch (Exception e) {
			exception = e;
			// Falls back to an empty catalog so the tree still has a root and the dialog can open.
			catalog = new Catalog();
			catalog.setName("Catalog");
		}
		
		CatalogNode catalogNode = new CatalogNode(catalog);
		catalogTree.setModel(new DefaultTreeModel(catalogNode));
		TreeToolkit.expandAll(catalogTree);

		displayOnStartupCheckBox.setSelected((Boolean) ALSystem.settings.get("CATALOG_DISPLAY_ON_STARTUP").getValue());
		
		// Preselects the first item found, so an item is already shown when the dialog appears.
		ItemNode itemNode = findFirstItemNode(catalogNode);
		
		if (itemNode != null)
			catalogTree.setSelectionPath(new TreePath(itemNode.getPath()));
		
		// With no item in the catalog, nothing is selected and this shows the info panel with the
		// import button disabled.
		setCurrentNode();
	}
	
	public void setVisible(boolean visible) {
		if (visible && exception != null)
			ExceptionHandler.getDefault().raise(exception);
	}
	
	public Object getInstanceKey() {
		return instanceKey;
	}
	
	/**
	 * False when no import has been launched, otherwise the state of the open-and-start box.
	 */
	public boolean openAndStartOnceImported() {
		if (instanceKey == null)
			return false;
		else
			return openAndStartCheckBox.isSelected();
	}
	
	/**
	 * Depth-first, children in order: a root with children [Category(Item A), Item B] returns Item
	 * A; null if the subtree holds no ItemNode.
	 */
	private ItemNode findFirstItemNode(ComponentNode node) {
		if (node instanceof ItemNode)
			return (ItemNode) node;
		
		for (int i = 0; i < node.getChildCount(); i++) {
			ItemNode itemNode = findFirstItemNode((ComponentNode) node.getChildAt(i));
			if (itemNode != null)
				return itemNode;
		}

		return null;
	}

	/**
	 * Rebuilds the right-hand side for the selected node; only an ItemNode shows the item panel
	 * and enables import.
	 */
	public void setCurrentNode() {
		if (catalogTree.getLastSelectedPathComponent() == null) {
			infoPanel.setVisible(true);
			itemPanel.setVisible(false);
			importButton.setEnabled(false);
		} else {
			ComponentNode node = (ComponentNode) catalogTree.getLastSelectedPathComponent();
			
			if (node instanceof ItemNode) {
				Item item = (Item) node.getComponent();
				
				descriptionTextPane.setText(item.getDescription());
				descriptionTextPane.select(0, 0);
				
				// An empty list means a plain import under a new name; otherwise the listed
				// instances are upgraded and no name is asked for.
				ArrayList<InstanceInfo> instancesToUpgrade = KernelPersistenceManager.getDefault().loadInstanceListToUpgrade(item.getInstanceUniqueIdentifier(), item.getInstanceRevision());
				
				if (instancesToUpgrade.size() == 0) {
					itemInfoLabel.setText("The following instance is going to be imported:");
					itemInfoTextArea.setText(item.getInstanceName());
					
					newNameTextField.setText(item.getInstanceName());
					
					newNameLabel.setVisible(true);
					newNameTextField.setVisible(true);
					openAndStartCheckBox.setVisible(true);
					
					// With no stored setting yet, a default of true is registered and the box
					// ticked.
					if (ALSystem.settings.get("CATALOG_OPEN_AND_SAVE") == null) {
						ALSystem.settings.setDefault("CATALOG_OPEN_AND_SAVE", true);
						openAndStartCheckBox.setSelected(true);
					} else {
						openAndStartCheckBox.setSelected((Boolean) ALSystem.settings.get("CATALOG_OPEN_AND_SAVE").getValue());
					}
				} else {
					String text;
					
					if (instancesToUpgrade.size() == 1) {
						itemInfoLabel.setText("The following instance is going to be upgraded:");
						
						text = instancesToUpgrade.get(0).getName();
					} else {
						itemInfoLabel.setText("The following instances are going to be upgraded:");
						
						text = "";
						// Each name gets a "- " prefix and a "\n\r" suffix, e.g. instances A and B
						// give "- A\n\r- B\n\r".
						for (int i = 0; i < instancesToUpgrade.size(); i++)
							text += "- " + instancesToUpgrade.get(i).getName() + "\n\r";
					}
					
					itemInfoTextArea.setText(text);
					
					newNameLabel.setVisible(false);
					newNameTextField.setVisible(false);
					openAndStartCheckBox.setVisible(false);
				}
				
				infoPanel.setVisible(false);
				itemPanel.setVisible(true);
				importButton.setEnabled(true);
				
				// Focuses the name and selects it all so typing replaces the suggested name.
				if (instancesToUpgrade.size() == 0) {
					newNameTextField.requestFocus();
					newNameTextField.selectAll();
				}
			} else {
				infoPanel.setVisible(true);
				itemPanel.setVisible(false);
				importButton.setEnabled(false);
			}
		}
	}

	/**
	 * A name that is empty after trimming, such as "   ", disables import.
	 */
	public void setNewName() {
		if (newNameTextField.getText().trim().length() == 0)
			importButton.setEnabled(false);
    	else
    		importButton.setEnabled(true);
	}

	public void setDisplayOnStartup() {
		ALSystem.settings.setValue("CATALOG_DISPLAY_ON_STARTUP", displayOnStartupCheckBox.isSelected());
	}

	/**
	 * Same first-use default as in setCurrentNode; otherwise the box state is stored.
	 */
	public void setOpenAndSave() {
		if (ALSystem.settings.get("CATALOG_OPEN_AND_SAVE") == null) {
			ALSystem.settings.setDefault("CATALOG_OPEN_AND_SAVE", true);
			openAndStartCheckBox.setSelected(true);
		} else {
			ALSystem.settings.setValue("CATALOG_OPEN_AND_SAVE", openAndStartCheckBox.isSelected());
		}
	}

	public void importItem() {
		if (!importing && !imported) {
			importing = true;
			
			try {
				if (catalogTree.getLastSelectedPathComponent() != null) {
					ItemNode node = (ItemNode) catalogTree.getLastSelectedPathComponent();
					Item item = (Item) node.getComponent();
					
					ArrayList<InstanceInfo> instancesToUpgrade = KernelPersistenceManager.getDefault().loadInstanceListToUpgrade(item.getInstanceUniqueIdentifier(), item.getInstanceRevision());

					// Any instance to upgrade that is currently open aborts the whole import with
					// a message.
					for (int i = 0; i < instancesToUpgrade.size(); i++) {
						InstanceInfo instance = instancesToUpgrade.get(i);
						
						if (InstanceServer.getInstances().find(instance) != null) {
							InformationDialog.show(dialog, "The instance '" + instance.getName() + "' is opened. Please close it first before upgrading it.");
							return;
						}
					}
					
					// Confirmation is asked only for upgrades; a plain import (empty list) goes
					// straight on.
					if (instancesToUpgrade.size() == 1) {
						if (!ConfirmDialog.confirm(dialog, "Are you sure you want to upgrade this instance?"))
							return;
					} else if (instancesToUpgrade.size() > 1){
						if (!ConfirmDialog.confirm(dialog, "Are you sure you want to upgrade those instances?"))
							return;
					}
						
					// Set before hiding the dialog, so a repeated click cannot start a second
					// import.
					imported = true;
					dialog.setVisible(false);
					
					// The name field is read even for upgrades, where it is hidden; the result of
					// execute becomes the instance key.
					instanceKey = new SwingWorkerDialog("Importing" , new ImportItemWorker(item, newNameTextField.getText())).execute();
				}
			} finally {
				// Runs on every early return too, so after a refusal or cancel the user can try
				// again.
				importing = false;
			}
		}
	}

	public void close() {
		dialog.setVisible(false);
	}

	public void registerImportCatalogItemDialog(ImportCatalogItemDialog dialog) {
		this.dialog = dialog;
	}

	public void registerCatalogTree(JTree catalogTree) {
		this.catalogTree = catalogTree;
	}
	
	public void registerItemPanel(JPanel itemPanel) {
		this.itemPanel = itemPanel;
	}
	
	public void registerInfoPanel(JPanel infoPanel) {
		this.infoPanel = infoPanel;
	}
	
	public void registerDescriptionTextPane(JTextPane descriptionTextPane) {
		this.descriptionTextPane = descriptionTextPane;
	}
	
	public void registerItemInfoLabel(JLabel itemInfoLabel) {
		this.itemInfoLabel = itemInfoLabel;
	}

	public void registerItemInfoTextArea(JTextArea itemInfoTextArea) {
		this.itemInfoTextArea = itemInfoTextArea;
	}
	
	public void registerNewNameTextField(JTextField newNameTextField) {
		this.newNameTextField = newNameTextField;
	}
	
	public void registerNewNameLabel(JLabel newNameLabel) {
		this.newNameLabel = newNameLabel;
	}
	
	public void registerImportButton(JButton importButton) {
		this.importButton = importButton;
	}
	
	public void registerDisplayOnStartupCheckBox(JCheckBox displayOnStartupCheckBox) {
		this.displayOnStartupCheckBox = displayOnStartupCheckBox;
	}
	
	public void registerOpenAndStartCheckBox(JCheckBox openAndStartCheckBox) {
		this.openAndStartCheckBox = openAndStartCheckBox;
	}

}
