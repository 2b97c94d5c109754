/*
 * Runs the Instance Manager's mediators, frames and dialogs against the stored models and
 * instances of one system started for the whole class. Widgets are registered and driven by hand
 * instead of through a shown window. The tests cover making an instance from a copy of a model,
 * copying a stored instance, and listing and importing instances from an XML export. They also
 * cover trimming the log table when its limit is lowered, sending a wait dialog's failure to the
 * exception handler, and stopping a properties window's refresh after it closes. Frames and the
 * wait dialog are built on the event thread with invokeAndWait. A setting or default handler that
 * a test changes is put back in finally.
 */
package org.valvoVo.tools.instanceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.jdesktop.swingworker.SwingWorker;
import org.valvoVo.TestFolders;
import org.valvoVo.kernel.CountingProcess;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.ProcessClassDefinition;
import org.valvoVo.kernel.XmlPersistenceManager;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.InformationLog;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.PropertiesDialog;
import org.valvoVo.tools.common.SwingWorkerDialog;
import org.valvoVo.util.ALClassLoader;

/**
 * The Instance Manager's rules for new instances and for managing stored ones, through its
 * mediators and frames, without showing them.
 */
public class InstanceManagerTest {

	@BeforeClass
	public static void start() {
		// The wait, properties and composer windows need a display (xvfb-run).
		System.setProperty("java.awt.headless", "false");
		TestFolders.clean();
		ALClassLoader.setALClassLoader(new ALClassLoader(new ArrayList<String>(), InstanceManagerTest.class.getClassLoader()));
		ALSystem.initialize();
	}

	@AfterClass
	public static void stop() {
		ALSystem.shutdown();
	}

	/**
	 * Saves a fresh instance whose model has the same name and an empty description, and returns
	 * the in-memory object.
	 */
	private static Instance storedInstance(String name) {
		Instance instance = new IMInstance(new Model(name, ""), name);
		KernelPersistenceManager.getDefault().saveInstance(instance);
		return instance;
	}

	/**
	 * Scans the stored list by name and returns the first match, or null when there is none; with
	 * duplicate names, the first in list order wins.
	 */
	private static InstanceInfo stored(String name) {
		for (InstanceInfo info : KernelPersistenceManager.getDefault().loadInstanceList())
			if (info.getName().equals(name))
				return info;
		return null;
	}

	@Test
	public void newInstanceTakesACopyOfTheChosenModel() throws Exception {
		Model template = new Model("Counters", "A model of one process.");
		ProcessClassDefinition process = new ProcessClassDefinition();
		process.setName("Counting");
		process.setClassName(CountingProcess.class.getName());
		template.getProcesses().add(process);
		KernelPersistenceManager.getDefault().saveModel(template);

		NewInstanceMediator mediator = new NewInstanceMediator();
		JTextField name = new JTextField();
		JCheckBox useModel = new JCheckBox();
		ModelsInfoTable table = new ModelsInfoTable(new ModelsInfoTableModel());
		JButton newButton = new JButton();
		mediator.registerNameTextField(name);
		mediator.registerUseModelCheckBox(useModel);
		mediator.registerModelsInfoTable(table);
		mediator.registerNewButton(newButton);
		mediator.initialize();
		name.setText("Pond");
		useModel.setSelected(true);
		mediator.setUseModel();
		// Use model is checked but no model is chosen yet, so New stays disabled.
		assertFalse(newButton.isEnabled());
		int row = 0;
		// Finds the Counters row, since other stored models may come before it in the table.
		while (!((ModelsInfoTableModel) table.getModel()).getModels().get(row).getName().equals("Counters"))
			row++;
		table.setRowSelectionInterval(row, row);
		mediator.setModel();
		assertTrue(newButton.isEnabled());

		// As the Instance menu's New... does with the dialog's answers.
		Model model = mediator.getModel().getModel().newModel();
		// newModel gives the copy that is renamed here; the differing keys and the template's
		// unchanged name are checked below.
		model.setName("Pond");
		Instance[] made = new Instance[1];
		// The frame is Swing, so it is built on the event thread; the one-slot array carries the
		// instance out of the lambda.
		SwingUtilities.invokeAndWait(() -> made[0] = new InstanceInternalFrame(model, "Pond").getInstance());
		Instance instance = made[0];
		assertTrue(instance instanceof IMInstance);
		instance.save();

		Instance loaded = stored("Pond").getInstance();
		assertEquals("Pond", loaded.getModel().getName());
		assertEquals(CountingProcess.class.getName(), loaded.getModel().getProcesses().get(0).getClassName());
		// A key different from the template's shows the stored model is a separate copy, and the
		// template still loads under its own name.
		assertNotEquals(template.getKey(), loaded.getModel().getKey());
		assertEquals("Counters", KernelPersistenceManager.getDefault().loadModel(template.getKey()).getName());
	}

	@Test
	public void copyStoresADuplicateAndSelectsItForUpgrade() {
		Instance lake = new IMInstance(new Model("Lake", ""), "Lake");
		// Revision 3, so the revision read from the selected copy below must come from the
		// original.
		lake.setRevision(3);
		KernelPersistenceManager.getDefault().saveInstance(lake);
		ManageInstancesMediator mediator = new ManageInstancesMediator();
		JList list = new JList();
		JButton copy = new JButton();
		mediator.registerInstanceList(list);
		mediator.registerCopyButton(copy);
		mediator.registerRenameButton(new JButton());
		mediator.registerUpdateButton(new JButton());
		mediator.registerDeleteButton(new JButton());
		mediator.initialize();
		// Copy stays disabled until an instance is selected and setCurrent reads the selection.
		assertFalse(copy.isEnabled());
		list.setSelectedValue(stored("Lake"), false);
		mediator.setCurrent();
		assertTrue(copy.isEnabled());
		// The copy is stored as Copy of Lake and left selected, with its own key but the
		// original's unique identifier and revision.
		mediator.copyInstance();
		assertEquals("Copy of Lake", list.getSelectedValue().toString());
		InstanceInfo copied = stored("Copy of Lake");
		assertNotEquals(stored("Lake").getKey(), copied.getKey());
		assertEquals(stored("Lake").getUniqueIdentifier(), copied.getUniqueIdentifier());
		// Upgrade... matches the selected copy by its unique identifier and revision.
		InstanceInfo selected = (InstanceInfo) list.getSelectedValue();
		assertEquals(copied.getUniqueIdentifier(), selected.getUniqueIdentifier());
		assertEquals(3, selected.getRevision());
	}

	@Test
	public void exportedInstancesAreListedForImportAndComeBackAsNewOnes() {
		Instance sea = storedInstance("Sea");
		File file = new File("sea.xml");
		// Removes any file left by an earlier run, so the export written next is the only instance
		// listed from it.
		file.delete();
		// As Export... writes what the persistence-manager dialog selected.
		new XmlPersistenceManager(file.getPath()).saveInstance(stored("Sea").getInstance());

		PersistenceManagerMediator mediator = new PersistenceManagerMediator();
		JList models = new JList();
		JList instances = new JList();
		JButton command = new JButton();
		mediator.registerModelList(models);
		mediator.registerInstanceList(instances);
		mediator.registerCommandButton(command);
		mediator.initialize(new XmlPersistenceManager(file.getPath()));
		// Nothing is selected yet, so the command button starts disabled.
		assertFalse(command.isEnabled());
		assertEquals(1, instances.getModel().getSize());
		InstanceInfo exported = (InstanceInfo) instances.getModel().getElementAt(0);
		assertEquals("Sea", exported.getName());

		// As Import... stores what was selected.
		KernelPersistenceManager.getDefault().saveInstance(exported.getInstance());
		// The import adds a second Sea beside the original rather than replacing it, and both
		// share one unique identifier.
		int seas = 0;
		for (InstanceInfo info : KernelPersistenceManager.getDefault().loadInstanceList())
			if (info.getName().equals("Sea")) {
				seas++;
				assertEquals(sea.getUniqueIdentifier(), info.getUniqueIdentifier());
			}
		assertEquals(2, seas);
	}

	@Test
	public void aLoweredLogLimitTrimsTheLogPanelToIt() {
		LogsTableModel logs = new LogsTableModel();
		for (int i = 0; i < 10; i++)
			logs.log(new InformationLog("Test", "Line " + i));
		// Ten rows are logged under the old limit. With the limit lowered to 5, one more log must
		// leave 4 rows, the newest at row 0.
		ALSystem.settings.setValue("INSTANCE_MANAGER_MAX_LOG_SIZE", 5);
		try {
			logs.log(new InformationLog("Test", "Last line"));
			assertEquals(4, logs.getRowCount());
			assertEquals("Last line", logs.getLog(0).getMessage());
		} finally {
			ALSystem.settings.setValue("INSTANCE_MANAGER_MAX_LOG_SIZE", 100);
		}
	}

	@Test
	public void aFailedTaskOfAWaitDialogReachesTheExceptionHandler() throws Exception {
		ArrayList<Throwable> raised = new ArrayList<Throwable>();
		// Swaps in a handler that records what it is given instead of showing it; the previous
		// handler is restored in finally.
		ExceptionHandler previous = ExceptionHandler.getDefault();
		ExceptionHandler.setDefault(new ExceptionHandler() {
			public void raise(Throwable throwable) {
				raised.add(throwable);
			}
		});
		Object[] result = { "none" };
		try {
			// execute runs on the event thread. The failing task must make it return null and pass
			// one throwable to the handler, whose cause carries the task's message.
			EventQueue.invokeAndWait(() -> result[0] = new SwingWorkerDialog("Failing", new SwingWorker<Object, Object>() {
				public Object doInBackground() {
					throw new IllegalStateException("Broken.");
				}
			}).execute());
		} finally {
			ExceptionHandler.setDefault(previous);
		}
		assertEquals(null, result[0]);
		assertEquals(1, raised.size());
		assertEquals("Broken.", raised.get(0).getCause().getMessage());
	}

	@Test
	public void closingThePropertiesWindowStopsItsRefresh() throws Exception {
		IMInstance instance = new IMInstance(new Model("Marsh", ""), "Marsh");
		PropertiesDialog dialog = new PropertiesDialog(null, instance);
		// Closes the dialog the way a user would, through a WINDOW_CLOSING event on the event
		// thread.
		EventQueue.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		Thread.sleep(100);
		EventQueue.invokeAndWait(() -> { });
		instance.setFrameDividerLocation(321);
		// The divider changes only after the close has been handled. The 1.5 s pause, followed by
		// flushing the event queue, gives any remaining refresh time to show 321.
		Thread.sleep(1500);
		EventQueue.invokeAndWait(() -> { });
		String shown = "";
		for (Component child : dialog.getContentPane().getComponents())
			if (child instanceof JScrollPane) {
				// Each scroll pane in the content holds a table. Column 1 values are joined with
				// spaces, so 200 followed by a space is matched as a whole value.
				JTable table = (JTable) ((JScrollPane) child).getViewport().getView();
				for (int row = 0; row < table.getRowCount(); row++)
					shown += table.getValueAt(row, 1) + " ";
			}
		assertTrue(shown, shown.contains("200 ") && !shown.contains("321"));
		dialog.dispose();
	}
}
