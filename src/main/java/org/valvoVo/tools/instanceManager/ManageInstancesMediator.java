/*
 * Carries out the instance-management actions for the dialog, working on the JList and buttons the
 * dialog registers and on the default kernel persistence store. Every register method has to be
 * called before initialize, which loads each stored instance into a new list model and sets button
 * enabling from the selection. Copy, rename, upgrade and delete act on the selected InstanceInfo;
 * import and export move models and instances between the default store and an XML file the user
 * picks. Each file-based action stores the folder of the chosen file in a setting so the next
 * chooser opens there.
 */
package org.valvoVo.tools.instanceManager;

import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.ModelInfo;
import org.valvoVo.kernel.Skeleton;
import org.valvoVo.kernel.XmlPersistenceManager;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.Setting;
import org.valvoVo.tools.common.ConfirmDialog;
import org.valvoVo.tools.common.InformationDialog;
import org.valvoVo.tools.common.InstanceNotifier;
import org.valvoVo.tools.common.ListToolkit;
import org.valvoVo.tools.common.QuestionDialog;
import org.valvoVo.tools.instanceServer.InstanceServer;

/**
 * <p>InstanceManagerMediator.</p>
 * 
 * <p>A InstanceManagerMediator can be used to manage Instances.
 * eg: import, export, copy, rename, upgrade, delete</p>
 */
class ManageInstancesMediator {
	/**
	 * Each of these settings holds a directory path; it is seeded with a null default when missing
	 * and updated only after the matching action goes through its file step.
	 */
	private static final String PREVIOUS_IMPORT_PATH_SETTING_NAME = "INSTANCE_MANAGER_PREVIOUS_IMPORT_PATH";
	private static final String PREVIOUS_EXPORT_PATH_SETTING_NAME = "INSTANCE_MANAGER_PREVIOUS_EXPORT_PATH";
	private static final String PREVIOUS_UPGRADE_PATH_SETTING_NAME = "INSTANCE_MANAGER_PREVIOUS_UPGRADE_PATH";
	/**
	 * Owner window for the child dialogs this class opens.
	 */
	private ManageInstancesDialog dialog;
	
    private JList instanceList;
    private JButton copyButton;
    private JButton renameButton;
    private JButton importButton;
    private JButton updateButton;
    private JButton exportButton;
    private JButton deleteButton;
    
    /**
     * The mediator does nothing useful until all the register methods and initialize have been
     * called.
     */
    public ManageInstancesMediator() {
    }
    
    public void initialize() {
        loadInstances();
        setCurrent();
    }
    
    /**
     * Only the four selection-dependent buttons are toggled; import and export keep whatever
     * enabled state they already had.
     */
    public void setCurrent() {
        if (instanceList.getSelectedIndex() == -1) {
            copyButton.setEnabled(false);
            renameButton.setEnabled(false);
            updateButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
        else {
            copyButton.setEnabled(true);
            renameButton.setEnabled(true);
            updateButton.setEnabled(true);
            deleteButton.setEnabled(true);
        }
    }
    
    public void copyInstance() {
    	if (instanceList.getSelectedIndex() != -1) {
    		// The duplicate is appended to the list model, which must be the DefaultListModel
    		// installed by loadInstances; this method itself makes no save call. The list is then
    		// re-sorted and the copy reselected by value, because sorting can move it.
    		InstanceInfo instance = ((InstanceInfo)instanceList.getSelectedValue()).duplicate();
    		((DefaultListModel)(instanceList.getModel())).addElement(instance);
    		ListToolkit.sort(instanceList);
    		instanceList.setSelectedValue(instance, true);
    		setCurrent();
    	}
    }
    
    public void renameInstance() {
    	if (instanceList.getSelectedIndex() != -1) {
    		InstanceInfo instanceInfo = (InstanceInfo)instanceList.getSelectedValue();
    		// This local dialog shadows the field, so the owner is passed as this.dialog.
    		NameDialog dialog = new NameDialog(this.dialog, "Rename Instance", instanceInfo.getName());
    		dialog.setVisible(true);
    		String name = dialog.getNameInputed();
    		// The rename only goes ahead when the name dialog returns a non-null name.
    		if (name != null) {
    			Instance instance = instanceInfo.getInstance();
    			instance.setInstanceNameAndModelName(name);
    			KernelPersistenceManager.getDefault().saveInstance(instance);
    			// If the same instance is open in the instance server, that live copy is renamed
    			// as well so it matches the saved one; the change is then announced and the list
    			// re-sorted with the renamed entry kept selected.
    			instance = InstanceServer.getInstances().find(instanceInfo);
    			if (instance != null) {
    				instance.setInstanceNameAndModelName(name);
    			}
    			InstanceNotifier.renameInstance(instanceInfo.getInstance());
    			ListToolkit.sort(instanceList);
    			instanceList.setSelectedValue(instanceInfo, true);
    		}
    	}
    }
    
    public void importInstance() {
        JFileChooser chooser = newOpenFileChooser("Import");
        // Reads the remembered import folder; a missing setting is created with a null default,
        // and the chooser only moves to the folder when a path exists.
        Setting setting = ALSystem.settings.get(PREVIOUS_IMPORT_PATH_SETTING_NAME);
        Object path;
        if (setting == null) {
            ALSystem.settings.setDefault(PREVIOUS_IMPORT_PATH_SETTING_NAME, null);
            path = null;
        }
        else {
            path = setting.getValue();
        }
        if (path != null) {
            chooser.setCurrentDirectory(new File((String)path));
        }
        int result = chooser.showOpenDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            XmlPersistenceManager persistenceManager = new XmlPersistenceManager(selectedFile.getPath());
            // Lets the user pick which models and instances to take from the chosen XML file;
            // getSelected reports whether the user confirmed the choice.
            PersistenceManagerDialog pmd = new PersistenceManagerDialog(dialog, persistenceManager, "Import");
            pmd.setVisible(true);
            if (pmd.getSelected()) {
                ArrayList<ModelInfo> models = pmd.getSelectedModels();
                for (int i = 0; i < models.size(); i++) {
                    // Each chosen model, then each chosen instance, is written into the default
                    // store.
                    KernelPersistenceManager.getDefault().saveModel(models.get(i).getModel());
                }
                ArrayList<InstanceInfo> instances = pmd.getSelectedInstances();
                for (int i = 0; i < instances.size(); i++) {
                    KernelPersistenceManager.getDefault().saveInstance(instances.get(i).getInstance());
                }
                // The list is rebuilt from the store so imported entries appear; the new model has
                // no selection, so setCurrent disables the selection-dependent buttons.
                loadInstances();
                setCurrent();
                // The folder is remembered only after a confirmed import, not when the chooser or
                // the selection dialog is cancelled.
                ALSystem.settings.setValue(PREVIOUS_IMPORT_PATH_SETTING_NAME, selectedFile.getParentFile().getPath());
            }
        }
    }
    
    public void upgradeInstance() {
        if (instanceList.getSelectedIndex() != -1) {
            InstanceInfo sii = (InstanceInfo)instanceList.getSelectedValue();
            // An instance open in the instance server is refused before any file is chosen.
            if (InstanceServer.getInstances().find(sii) != null) {
                InformationDialog.show(dialog, "This instance is opened. Please close it first before upgrading it.");
                return;
            }
            JFileChooser chooser = newOpenFileChooser("Upgrade");
            Setting setting = ALSystem.settings.get(PREVIOUS_UPGRADE_PATH_SETTING_NAME);
            Object path;
            if (setting == null) {
                ALSystem.settings.setDefault(PREVIOUS_UPGRADE_PATH_SETTING_NAME, null);
                path = null;
            }
            else {
                path = setting.getValue();
            }
            if (path != null) {
                chooser.setCurrentDirectory(new File((String)path));
            }
            int result = chooser.showOpenDialog(null);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = chooser.getSelectedFile();
                boolean upgraded = false;
                KernelPersistenceManager persistenceManager = new XmlPersistenceManager(selectedFile.getPath());
                ArrayList<InstanceInfo> iil = persistenceManager.loadInstanceList();
                for (int i = 0; i < iil.size(); i++) {
                    InstanceInfo ii = iil.get(i);
                    // An entry from the file upgrades the selection only when its unique
                    // identifier matches and its revision is strictly higher: selected revision 2
                    // and file revision 3 upgrades, while equal revisions are skipped. Every
                    // matching entry in the file is applied in turn.
                    if (sii.getUniqueIdentifier().equals(ii.getUniqueIdentifier()) && sii.getRevision() < ii.getRevision()) {
                        // The stored skeleton is upgraded in place from the file's skeleton, then
                        // saved to the default store together with a new model built from the
                        // file's model for that skeleton.
                        Skeleton oldSkeleton = KernelPersistenceManager.getDefault().loadSkeleton(sii.getKey());
                        Skeleton newSkeleton = persistenceManager.loadSkeleton(ii.getKey());
                        oldSkeleton.upgrade(newSkeleton);
                        Model model = persistenceManager.loadModel(newSkeleton.getModelKey()).newModel();
                        KernelPersistenceManager.getDefault().saveSkeleton(oldSkeleton, model);
                        upgraded = true;
                    }
                }
                if (upgraded) {
                    InformationDialog.show(dialog, "Instance upgraded.");
                }
                else {
                    InformationDialog.show(dialog, "No upgrade available for this instance.");
                }
                // The folder is remembered whether or not an upgrade was found.
                ALSystem.settings.setValue(PREVIOUS_UPGRADE_PATH_SETTING_NAME, selectedFile.getParentFile().getPath());
            }
        }
    }
    
    public void exportInstance() {
    	//export
    	PersistenceManagerDialog pmd = new PersistenceManagerDialog(dialog, KernelPersistenceManager.getDefault(), "Export");
    	pmd.setVisible(true);
    	if (pmd.getSelected()) {
    		//set export file
            JFileChooser chooser = newSaveFileChooser("Export");
            Setting setting = ALSystem.settings.get(PREVIOUS_EXPORT_PATH_SETTING_NAME);
            Object path;
            if (setting == null) {
                ALSystem.settings.setDefault(PREVIOUS_EXPORT_PATH_SETTING_NAME, null);
            	path = null;
            }
            else {
            	path = setting.getValue();
            }
            if (path != null) {
            	chooser.setCurrentDirectory(new File((String)path));
            }
            int result = chooser.showSaveDialog(null);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = chooser.getSelectedFile();
                // The check ignores case: "backup" becomes "backup.xml", while "Data.XML" is kept
                // as it is.
                if (!selectedFile.getName().toLowerCase().endsWith(".xml")) {
                    selectedFile = new File(selectedFile.getPath() + ".xml");
                }
                // Any other answer, such as Yes, leaves the existing file in place, so the items
                // below are written into it through the XML persistence manager.
                if (selectedFile.exists()) {
                    int merge = QuestionDialog.showQuestionDialog(dialog, "There is already a file with the same name. Would you like to merge them?");
                    // No: do not merge, overwrite the file; Cancel: cancel the export
                    if (merge == JOptionPane.NO_OPTION) {
                        selectedFile.delete();
                    }
                    else if (merge == JOptionPane.CANCEL_OPTION) {
                        return;
                    }
                }
                XmlPersistenceManager persistenceManager = new XmlPersistenceManager(selectedFile.getPath());
                	//save models
                ArrayList<ModelInfo> models = pmd.getSelectedModels();
                for (int i = 0; i < models.size(); i++) {
            	    persistenceManager.saveModel(models.get(i).getModel());
                }
                	//save instances
                ArrayList<InstanceInfo> instances = pmd.getSelectedInstances();
                for (int i = 0; i < instances.size(); i++) {
                    persistenceManager.saveInstance(instances.get(i).getInstance());
                }
                // Remembers the folder of the final file, including any added .xml suffix, only
                // after the items have been written.
                ALSystem.settings.setValue(PREVIOUS_EXPORT_PATH_SETTING_NAME, selectedFile.getParentFile().getPath());
            }
    	}
    }
    
    public void deleteInstance() {
    	if (instanceList.getSelectedIndex() != -1) {
    		InstanceInfo instance = (InstanceInfo)instanceList.getSelectedValue();
    		boolean confirm = ConfirmDialog.confirm(dialog, "Are you sure you want to delete this instance?");
    		if (confirm) {
    			// Listeners are told about the deletion before the instance is deleted and then
    			// dropped from the list model.
    			InstanceNotifier.deletingInstance(instance);
    	        instance.delete();
    			((DefaultListModel)(instanceList.getModel())).removeElement(instance);
    		}
    	}
    }
    
    //+++ Register
    public void registerManageInstancesDialog(ManageInstancesDialog dialog) {
        this.dialog = dialog;
    }
    
    public void registerInstanceList(JList instanceList) {
        this.instanceList = instanceList;
    }
    
    public void registerCopyButton(JButton copyButton) {
        this.copyButton = copyButton;
    }
    
    public void registerRenameButton(JButton renameButton) {
        this.renameButton = renameButton;
    }
    
    public void registerImportButton(JButton importButton) {
        this.importButton = importButton;
    }

    public void registerUpdateButton(JButton updateButton) {
        this.updateButton = updateButton;
    }

    public void registerExportButton(JButton exportButton) {
        this.exportButton = exportButton;
    }

    public void registerDeleteButton(JButton deleteButton) {
        this.deleteButton = deleteButton;
    }
    //--- Register
    
    private void loadInstances() {
    	// A fresh model replaces the old one on every call, so any selection is discarded.
    	DefaultListModel model = new DefaultListModel();
    	ArrayList<InstanceInfo> instances = KernelPersistenceManager.getDefault().loadInstanceList();
    	for (int i = 0; i < instances.size(); i++) {
    		model.addElement(instances.get(i));
    	}
    	instanceList.setModel(model);
    }
    
    /**
     * Builds a single-file open chooser limited by an XML file-name filter, with a "Select"
     * approve button and hidden files not shown.
     */
    private JFileChooser newOpenFileChooser(String title) {
        JFileChooser chooser = new JFileChooser();
        FileNameFileFilter filter = new FileNameFileFilter("Artificial Life files", "xml");
        chooser.setFileFilter(filter);
        chooser.setDialogTitle(title);
        chooser.setApproveButtonText("Select");
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileHidingEnabled(true);
        return chooser;
    }
    
    /**
     * Same setup as the open chooser, but as a save dialog that keeps the default approve button
     * text.
     */
    private JFileChooser newSaveFileChooser(String title) {
        JFileChooser chooser = new JFileChooser();
        FileNameFileFilter filter = new FileNameFileFilter("Artificial Life files", "xml");
        chooser.setFileFilter(filter);
        chooser.setDialogTitle(title);
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileHidingEnabled(true);
        return chooser;
    }
}
