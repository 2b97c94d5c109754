/*
 * Mediator between the instance viewer window and the kernel. It holds the shown instance, the
 * frame and the Swing parts handed in by the register methods, which must be called before
 * initialize, setVisible or the refresh methods read them. Window size, maximized state and log
 * panel height are read from ALSystem.settings by initialize and setVisible, and written back by
 * setMaximized, setSize and setDividerLocation. Every change of instance goes through setInstance,
 * which offers to save the old instance, stops it, and puts the new instance's view in the top
 * panel. When the tool has arguments, setVisible opens one instance in embedded mode, which
 * changes the instance menu and allows reset.
 */
package org.valvoVo.tools.instanceViewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.View;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.kernel.Viewable;
import org.valvoVo.kernel.ViewableComponent;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.Setting;
import org.valvoVo.tools.catalog.Catalog;
import org.valvoVo.tools.catalog.CatalogException;
import org.valvoVo.tools.catalog.CatalogPersistenceManager;
import org.valvoVo.tools.catalog.ImportCatalogItemDialog;
import org.valvoVo.tools.catalog.ImportItemWorker;
import org.valvoVo.tools.catalog.Item;
import org.valvoVo.tools.common.ConfirmDialog;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.InstanceNotifier;
import org.valvoVo.tools.common.QuestionDialog;
import org.valvoVo.tools.common.ShowAboutCommand;
import org.valvoVo.tools.common.ShowAboutInstanceCommand;
import org.valvoVo.tools.common.SwingWorkerDialog;
import org.valvoVo.tools.common.UIException;
import org.valvoVo.tools.instanceManager.CheckForUpdateCommand;
import org.valvoVo.tools.instanceManager.ManageInstancesCommand;
import org.valvoVo.tools.instanceManager.OpenInstanceDialog;
import org.valvoVo.tools.instanceManager.SaveInstanceCommand;
import org.valvoVo.tools.instanceManager.ShowCatalogCommand;
import org.valvoVo.tools.instanceManager.StartInstanceCommand;
import org.valvoVo.tools.instanceManager.StopInstanceCommand;
import org.valvoVo.util.ALUUID;

/**
 * Callers use its methods to act on the current instance and to keep menus and settings in step
 * with the frame.
 */
class InstanceViewerMediator {

	/**
	 * Defaults used only when the matching setting is missing; they are then stored as the
	 * setting's default.
	 */
	private static final boolean INSTANCE_VIEWER_MAXIMIZED = true;
	private static final int INSTANCE_VIEWER_WIDTH = 700;
	private static final int INSTANCE_VIEWER_HEIGHT = 500;
	/**
	 * Measured up from the bottom of the frame, so the divider location is frame height minus this
	 * value.
	 */
	private static final int INSTANCE_VIEWER_LOG_PANEL_HEIGHT = 150;

	/**
	 * Null when nothing is shown; every instance command here skips a null instance.
	 */
	private Instance instance;
	private InstanceViewerFrame frame;
	private JMenuItem saveInstanceMenuItem;
	private JMenuItem resetInstanceMenuItem;
	private JMenuItem startInstanceMenuItem;
	private JMenuItem stopInstanceMenuItem;
	private JMenuItem showCatalogMenuItem;
	private JMenuItem manageInstanceMenuItem;
	private JSeparator instanceSeparator3;
	private JMenuItem openInstanceMenuItem;
	private JMenuItem aboutInstanceMenuItem;
	private JMenuItem checkForUpdateMenuItem;
	private javax.swing.JSplitPane splitPane;
	private javax.swing.JPanel topPanel;
	/**
	 * Set to true only at the end of setVisible's argument handling; it switches the menu layout
	 * in refreshInstanceMenu and gates resetInstance.
	 */
	private boolean embeded;

	public InstanceViewerMediator() {
		super();
	}

	public void initialize() {
		// Needs the frame registered first; terminate unregisters the same frame.
		InstanceNotifier.register(frame);
		// size
		Setting setting = ALSystem.settings.get("INSTANCE_VIEWER_SIZE");
		// With no stored size, the 700 by 500 default is stored and applied.
		if (setting == null) {
			Dimension size = new Dimension(INSTANCE_VIEWER_WIDTH, INSTANCE_VIEWER_HEIGHT);
			ALSystem.settings.setDefault("INSTANCE_VIEWER_SIZE", size);
			frame.setSize(size);
		} else {
			frame.setSize((Dimension) setting.getValue());
		}
		// maximized
		setting = ALSystem.settings.get("INSTANCE_VIEWER_MAXIMIZED");
		boolean maximized;
		if (setting == null) {
			ALSystem.settings.setDefault("INSTANCE_VIEWER_MAXIMIZED", INSTANCE_VIEWER_MAXIMIZED);
			maximized = INSTANCE_VIEWER_MAXIMIZED;
		} else {
			maximized = ((Boolean) setting.getValue()).booleanValue();
		}
		// A stored true maximizes both ways; false restores the normal state.
		if (maximized)
			frame.setExtendedState(frame.MAXIMIZED_BOTH);
		else
			frame.setExtendedState(frame.NORMAL);
	}

	/**
	 * Returns false only when the save question is cancelled, so the caller keeps the window open.
	 * A failed stop or save is passed to the exception handler and termination goes on, returning
	 * true.
	 */
	public boolean terminate() {
		if (instance != null) {
			try {
				int result = QuestionDialog.showQuestionDialog(frame, "Do you want to save this instance?");
				// Yes saves, No does not save, anything else cancels
				if (result == JOptionPane.YES_OPTION || result == JOptionPane.NO_OPTION) {
					// A running instance is stopped before it is saved.
					if (instance.isRunning()) {
						new StopInstanceCommand(frame, instance).execute();
					}
					if (result == JOptionPane.YES_OPTION)
						new SaveInstanceCommand(frame, instance).execute();
				} else {
					return false;
				}
			} catch (Exception e) {
				ExceptionHandler.getDefault().raise(e);
			}
		}
		try {
			InstanceNotifier.unregister(frame);
		} catch (Exception e) {
			ExceptionHandler.getDefault().raise(e);
		}
		return true;
	}

	/**
	 * Without a tool the frame's own terminate decides; otherwise the tool's shutdown does. The
	 * process exits with status 0 only when that answer is true.
	 */
	public void exit() {
		if (frame.getTool() == null) {
			if (frame.terminate()) {
				System.exit(0);
			}
		} else if (frame.getTool().shutdown()) {
			System.exit(0);
		}
	}

	/**
	 * An equal instance returns at once, so reopening it asks nothing. A null argument stops a
	 * running old instance without the save question; reset and delete rely on this. A cancelled
	 * question leaves the old instance and its view in place.
	 */
	private void setInstance(Instance instance) {
		if (this.instance != null && instance != null && this.instance.equals(instance)) {
			return;
		}
		if (this.instance != null) {
			if (instance == null) {
				if (this.instance.isRunning()) {
					new StopInstanceCommand(frame, this.instance).execute();
				}
			} else {
				int result = QuestionDialog.showQuestionDialog(frame, "Do you want to save this instance?");
				if (result == JOptionPane.YES_OPTION || result == JOptionPane.NO_OPTION) {
					if (this.instance.isRunning()) {
						new StopInstanceCommand(frame, this.instance).execute();
					}
					if (result == JOptionPane.YES_OPTION)
						new SaveInstanceCommand(frame, this.instance).execute();
				} else {
					return;
				}
			}
		}
		this.instance = instance;
		View view = null;
		if (instance == null) {
			frame.setTitle("Instance Viewer");
		} else {
			frame.setTitle("Instance Viewer [" + instance.getName() + "]");
			// The views come from the first main component found in the instance's tree, or from
			// the instance itself when there is none.
			ViewableComponent mainComponent = findMainComponent(instance);
			ViewList views;
			if (mainComponent == null)
				views = instance.getViews();
			else
				views = mainComponent.getViews();
			// The last visible view wins: with views A visible, B hidden, C visible, C is shown.
			for (int i = 0; i < views.size(); i++) {
				View v = views.get(i);
				if (v.isVisible())
					view = v;
			}
		}
		// The old view is removed first; an empty panel is repainted so it no longer shows it.
		topPanel.removeAll();
		if (view == null) {
			topPanel.repaint();
		} else {
			topPanel.add(view, BorderLayout.CENTER);
			topPanel.validate();
			view.repaint();
		}
	}

	/**
	 * Depth-first search that checks a component before its children, in index order, and returns
	 * the first main component found, or null.
	 */
	private ViewableComponent findMainComponent(ALComponent component) {
		if (component instanceof Viewable) {
			ViewableComponent vc = (ViewableComponent) component;
			if (vc.isMainComponent())
				return vc;
		}
		for (int i = 0; i < component.getALComponentSize(); i++) {
			ALComponent c = findMainComponent(component.getALComponent(i));
			if (c != null)
				return (ViewableComponent) c;
		}
		return null;
	}

	public void showAbout() {
		new ShowAboutCommand(frame).execute();
	}

	public void checkForUpdate() {
		new CheckForUpdateCommand(frame).execute();
	}

	public void showAboutInstance() {
		if (instance != null) {
			new ShowAboutInstanceCommand(frame, instance).execute();
		}
	}

	public void openInstance() {
		OpenInstanceDialog dialog = new OpenInstanceDialog(frame);
		dialog.setVisible(true);
		InstanceInfo selectedInstance = dialog.getSelectedInstance();
		// A null selection leaves the current instance unchanged.
		if (selectedInstance != null) {
			setInstance(selectedInstance.getInstance());
		}
	}

	public void saveInstance() {
		if (instance != null) {
			new SaveInstanceCommand(frame, instance).execute();
		}
	}

	public void startInstance() {
		if (instance != null) {
			new StartInstanceCommand(frame, instance).execute();
		}
	}

	public void stopInstance() {
		if (instance != null) {
			new StopInstanceCommand(frame, instance).execute();
		}
	}

	/**
	 * Does nothing when hiding the window.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			// divider
			Setting setting = ALSystem.settings.get("INSTANCE_VIEWER_LOG_PANEL_HEIGHT");
			if (setting == null) {
				// With a frame 700 high and no stored value, the divider goes to 700 - 150 = 550.
				int dividerLocation = frame.getHeight() - INSTANCE_VIEWER_LOG_PANEL_HEIGHT;
				ALSystem.settings.setDefault("INSTANCE_VIEWER_LOG_PANEL_HEIGHT", INSTANCE_VIEWER_LOG_PANEL_HEIGHT);
				splitPane.setDividerLocation(dividerLocation);
			} else {
				splitPane.setDividerLocation(frame.getHeight() - ((Integer) setting.getValue()).intValue());
			}
			// catalog display on startup
			setting = ALSystem.settings.get("CATALOG_DISPLAY_ON_STARTUP");
			if (setting == null) {
				ALSystem.settings.setDefault("CATALOG_DISPLAY_ON_STARTUP", true);
			}
			// embeded mode
			if (frame.getTool() != null && frame.getTool().getArguments().length != 0) {
				if (frame.getTool().getArguments().length != 2 && frame.getTool().getArguments().length != 3) {
					throw new UIException("Invalid number of arguments.");
				}
				String[] arguments = frame.getTool().getArguments();
				ALUUID uniqueIdentifier = new ALUUID(arguments[0]);
				ArrayList<InstanceInfo> instances = KernelPersistenceManager.getDefault().loadInstanceList();
				boolean found = false;
				// The first stored instance with that identifier is opened; if none matches, the
				// item is imported from the catalog under the given name and loaded by the
				// returned key.
				for (int i = 0; i < instances.size(); i++) {
					InstanceInfo instanceInfo = instances.get(i);
					if (instanceInfo.getUniqueIdentifier().equals(uniqueIdentifier)) {
						setInstance(instanceInfo.getInstance());
						found = true;
						break;
					}
				}
				if (!found) {
					setInstance(KernelPersistenceManager.getDefault().loadInstance(downloadInstance(uniqueIdentifier, arguments[1])));
				}
				// The "start" word is matched in any letter case.
				if (arguments.length == 3 && arguments[2].toLowerCase().equals("start")) {
					startInstance();
				}
				embeded = true;
				// Returning here skips the catalog in embedded mode.
				return;
			}
			// catalog
			if (setting == null || ((Boolean) setting.getValue()).booleanValue())
				showCatalog();
		}
	}

	/**
	 * A null dialog from the command means there is nothing to import; only a dialog asking to
	 * open and start the item loads the imported instance by its key.
	 */
	public void showCatalog() {
		ShowCatalogCommand command = new ShowCatalogCommand(frame);
		command.execute();
		ImportCatalogItemDialog dialog = command.getDialog();
		if (dialog != null) {
			if (dialog.openAndStartOnceImported()) {
				Instance imported = KernelPersistenceManager.getDefault().loadInstance(dialog.getInstanceKey());
				setInstance(imported);
				// A cancelled save question keeps the instance on show, which is then not started.
				if (imported.equals(instance))
					new StartInstanceCommand(frame, instance).execute();
			}
		}
	}

	/**
	 * Runs only in embedded mode with an instance shown and the question confirmed. Running state,
	 * key, identifier and name are read before setInstance(null) stops the instance without asking
	 * to save. The reloaded instance is started again only if the old one was running.
	 */
	public void resetInstance() {
		if (instance != null && embeded) {
			if (ConfirmDialog.confirm(frame, "Are you sure to want to reset this instance?")) {
				boolean isRunning = instance.isRunning();
				Object previousInstanceKey = instance.getKey();
				ALUUID instanceUniqueIdentifier = instance.getUniqueIdentifier();
				String instanceName = instance.getName();
				setInstance(null);
				// The new copy is imported before the old one is deleted, so a failed import
				// leaves the stored instance in place. The import worker reports its failure and
				// returns no key, as it does when it upgraded the stored copy in place.
				Object instanceKey = downloadInstance(instanceUniqueIdentifier, instanceName);
				if (instanceKey == null)
					instanceKey = previousInstanceKey;
				else
					KernelPersistenceManager.getDefault().deleteInstance(previousInstanceKey);
				setInstance(KernelPersistenceManager.getDefault().loadInstance(instanceKey));
				if (isRunning) {
					startInstance();
				}
			}
		}
	}

	/**
	 * Looks the item up in the loaded catalog by identifier and throws a CatalogException when it
	 * is absent; otherwise it runs the import worker under a progress dialog and returns that
	 * worker's result as the instance key.
	 */
	private Object downloadInstance(ALUUID instanceUniqueIdentifier, String instanceName) {
		Catalog catalog = CatalogPersistenceManager.getDefault().load();
		Item item = catalog.findItem(instanceUniqueIdentifier);
		if (item == null) {
			throw new CatalogException("Instance not found in the catalog.");
		}
		return new SwingWorkerDialog(frame, "Importing", new ImportItemWorker(item, instanceName)).execute();
	}

	public void manageInstances() {
		new ManageInstancesCommand(frame).execute();
	}

	/**
	 * Acts only when the renamed instance equals the one shown; the title uses the same format as
	 * setInstance.
	 */
	public void renameInstance(Instance instance) {
		if (this.instance != null && this.instance.equals(instance)) {
			this.instance.setInstanceNameAndModelName(instance.getName());
			frame.setTitle("Instance Viewer [" + instance.getName() + "]");
		}
	}

	public void deletingInstance(InstanceInfo instance) {
		// When the info describes the shown instance, it is cleared and stopped without the save
		// question.
		if (instance.infoOf(this.instance)) {
			setInstance(null);
		}
	}

	/**
	 * Any state other than maximized both ways or normal, such as iconified, leaves the setting
	 * unchanged.
	 */
	public void setMaximized() {
		if (frame.getExtendedState() == frame.MAXIMIZED_BOTH) {
			ALSystem.settings.setValue("INSTANCE_VIEWER_MAXIMIZED", true);
		} else if (frame.getExtendedState() == frame.NORMAL) {
			ALSystem.settings.setValue("INSTANCE_VIEWER_MAXIMIZED", false);
		}
	}

	public void setSize() {
		// Saved only in the normal state, so the size of a maximized window never replaces the
		// stored normal size.
		if (frame.getExtendedState() == frame.NORMAL) {
			ALSystem.settings.setValue("INSTANCE_VIEWER_SIZE", frame.getSize());
		}
	}

	public void setDividerLocation() {
		// Stored as distance from the bottom: a frame 700 high with the divider at 520 stores 180,
		// which setVisible turns back into 520.
		ALSystem.settings.setValue("INSTANCE_VIEWER_LOG_PANEL_HEIGHT", frame.getHeight() - splitPane.getDividerLocation());
	}

	/**
	 * Save needs an instance; start and stop are never both enabled, following the running state.
	 */
	public void refreshInstanceMenu() {
		if (instance == null) {
			saveInstanceMenuItem.setEnabled(false);
			startInstanceMenuItem.setEnabled(false);
			stopInstanceMenuItem.setEnabled(false);
		} else {
			saveInstanceMenuItem.setEnabled(true);
			if (instance.isRunning()) {
				startInstanceMenuItem.setEnabled(false);
				stopInstanceMenuItem.setEnabled(true);
			} else {
				startInstanceMenuItem.setEnabled(true);
				stopInstanceMenuItem.setEnabled(false);
			}
		}
		// Embedded mode shows reset and hides opening, catalog, managing and their separator.
		if (embeded) {
			resetInstanceMenuItem.setVisible(true);
			openInstanceMenuItem.setVisible(false);
			showCatalogMenuItem.setVisible(false);
			manageInstanceMenuItem.setVisible(false);
			instanceSeparator3.setVisible(false);
		} else {
			resetInstanceMenuItem.setVisible(false);
			openInstanceMenuItem.setVisible(true);
			showCatalogMenuItem.setVisible(true);
			manageInstanceMenuItem.setVisible(true);
			instanceSeparator3.setVisible(true);
		}
	}

	public void refreshHelpMenu() {
		// Update checks need a tool with a bootstrap.
		if (frame.getTool() == null || frame.getTool().getBootstrap() == null) {
			checkForUpdateMenuItem.setEnabled(false);
		} else {
			checkForUpdateMenuItem.setEnabled(true);
		}
		if (instance == null) {
			aboutInstanceMenuItem.setEnabled(false);
		} else {
			aboutInstanceMenuItem.setEnabled(true);
		}
	}

	/**
	 * The register methods only store their argument; each must be called before the methods that
	 * read that field.
	 */
	public void registerInstanceViewerFrame(InstanceViewerFrame frame) {
		this.frame = frame;
	}

	public void registerSaveInstanceMenuItem(JMenuItem saveInstanceMenuItem) {
		this.saveInstanceMenuItem = saveInstanceMenuItem;
	}

	public void registerResetInstanceMenuItem(JMenuItem resetInstanceMenuItem) {
		this.resetInstanceMenuItem = resetInstanceMenuItem;
	}

	public void registerStartInstanceMenuItem(JMenuItem startInstanceMenuItem) {
		this.startInstanceMenuItem = startInstanceMenuItem;
	}

	public void registerStopInstanceMenuItem(JMenuItem stopInstanceMenuItem) {
		this.stopInstanceMenuItem = stopInstanceMenuItem;
	}

	public void registerManageInstanceMenuItem(JMenuItem manageInstanceMenuItem) {
		this.manageInstanceMenuItem = manageInstanceMenuItem;
	}

	public void registerShowCatalogMenuItem(JMenuItem showCatalogMenuItem) {
		this.showCatalogMenuItem = showCatalogMenuItem;
	}

	public void registerInstanceSeparator3(JSeparator instanceSeparator3) {
		this.instanceSeparator3 = instanceSeparator3;
	}

	public void registerOpenInstanceMenuItem(JMenuItem openInstanceMenuItem) {
		this.openInstanceMenuItem = openInstanceMenuItem;
	}

	public void registerAboutInstanceMenuItem(JMenuItem aboutInstanceMenuItem) {
		this.aboutInstanceMenuItem = aboutInstanceMenuItem;
	}

	public void registerCheckForUpdateMenuItem(JMenuItem checkForUpdateMenuItem) {
		this.checkForUpdateMenuItem = checkForUpdateMenuItem;
	}

	public void registerSplitPane(javax.swing.JSplitPane splitPane) {
		this.splitPane = splitPane;
	}

	public void registerTopPanel(javax.swing.JPanel topPanel) {
		this.topPanel = topPanel;
	}

}
