/*
 * Tests the kernel's persistence managers, one backed by the database, one by an XML file and one
 * by the home folder, each through the same round trip, and also running an instance, view
 * contexts and service references. newInstance builds a model with one definition of each type
 * plus an instance holding services and a group, and roundTrip saves, lists, loads, filters for
 * upgrade, copies and deletes. start prepares an empty database folder and home folder, sets the
 * shared class loader and initializes ALSystem once for the class; stop shuts it down.
 */
package org.valvoVo.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.kernel.views.ProcessesView;
import org.valvoVo.system.ALSystem;
import org.valvoVo.util.ALClassLoader;

import com.sun.management.UnixOperatingSystemMXBean;

public class PersistenceTest {

	@BeforeClass
	public static void start() {
		TestFolders.clean();
		// Removes the home folder's .al folder so the home folder manager starts without saved
		// data.
		TestFolders.delete(new File(System.getProperty("user.home"), ".al"));
		new File(System.getProperty("user.home")).mkdirs();
		// Installs a shared class loader with no extra paths whose parent is the test's own
		// loader, so code that loads classes through it can find the test classes.
		ALClassLoader.setALClassLoader(new ALClassLoader(new ArrayList<String>(), PersistenceTest.class.getClassLoader()));
		ALSystem.initialize();
	}

	@AfterClass
	public static void stop() {
		ALSystem.shutdown();
	}

	/**
	 * Fills in the simple name and full class name and returns the same definition with its own
	 * type.
	 */
	private static <T extends ClassDefinition> T definition(T definition, Class<?> c) {
		definition.setName(c.getSimpleName());
		definition.setClassName(c.getName());
		return definition;
	}

	/**
	 * A model with a class definition of each type, and an instance made from it with a group
	 * holding a process and a service.
	 */
	static Instance newInstance(String name) {
		Model model = new Model(name, "A model of each class definition type.");
		model.getInstanceViews().add(definition(new ViewClassDefinition(), ProcessesView.class));
		model.getGroupViews().add(definition(new ViewClassDefinition(), ProcessesView.class));
		ServiceClassDefinition service = definition(new ServiceClassDefinition(), CountingService.class);
		service.getViews().add(definition(new ViewClassDefinition(), ProcessesView.class));
		model.getInstanceServices().add(service);
		model.getGroupServices().add(definition(new ServiceClassDefinition(), CountingService.class));
		ProcessClassDefinition process = definition(new ProcessClassDefinition(), CountingProcess.class);
		process.getViews().add(definition(new ViewClassDefinition(), ProcessesView.class));
		model.getProcesses().add(process);

		Instance instance = new Instance(model, name);
		// Revision 2 is what the upgrade filter in roundTrip compares against.
		instance.setRevision(2);
		instance.getServices().add(new CountingService());
		Group group = new Group();
		group.setName("Pond");
		group.getProcesses().add(new CountingProcess());
		group.getServices().add(new CountingService());
		instance.getGroups().add(group);
		return instance;
	}

	private static void assertSameModel(Model expected, Model actual) {
		assertEquals(expected.getName(), actual.getName());
		assertEquals(expected.getDescription(), actual.getDescription());
		// Only the first entry of each list is checked.
		assertEquals(ProcessesView.class.getName(), actual.getInstanceViews().get(0).getClassName());
		assertEquals(ProcessesView.class.getName(), actual.getGroupViews().get(0).getClassName());
		assertEquals(CountingService.class.getName(), actual.getInstanceServices().get(0).getClassName());
		assertEquals(1, actual.getInstanceServices().get(0).getViews().size());
		assertEquals(CountingService.class.getName(), actual.getGroupServices().get(0).getClassName());
		assertEquals(CountingProcess.class.getName(), actual.getProcesses().get(0).getClassName());
		assertEquals(ProcessesView.class.getName(), actual.getProcesses().get(0).getViews().get(0).getClassName());
	}

	private static void assertSameInstance(Instance expected, Instance actual) {
		assertEquals(expected.getName(), actual.getName());
		// The unique identifier must survive saving and loading.
		assertEquals(expected.getUniqueIdentifier(), actual.getUniqueIdentifier());
		assertEquals(2, actual.getRevision());
		assertSameModel(expected.getModel(), actual.getModel());
		// Only the instance-level service; the group's service is checked separately below.
		assertEquals(1, actual.getServices().size());
		assertTrue(actual.getServices().get(0) instanceof CountingService);
		Group group = actual.getGroups().get(0);
		assertEquals("Pond", group.getName());
		assertTrue(group.getProcesses().get(0) instanceof CountingProcess);
		assertTrue(group.getServices().get(0) instanceof CountingService);
	}

	private static void roundTrip(KernelPersistenceManager pm) {
		// A model saved alone is loaded back by its key.
		Model model = newInstance("Model only").getModel();
		pm.saveModel(model);
		assertSameModel(model, pm.loadModel(model.getKey()));

		Instance instance = newInstance("Pond life");
		pm.saveInstance(instance);
		// Only the instance is listed; the model saved above is not an instance.
		ArrayList<InstanceInfo> list = pm.loadInstanceList();
		assertEquals(1, list.size());
		assertEquals("Pond life", list.get(0).getName());
		assertSameInstance(instance, pm.loadInstance(list.get(0).getKey()));

		// Revision 3 lists the instance at revision 2, while revision 2 lists nothing, so only
		// instances with a lower revision are offered.
		assertEquals(1, pm.loadInstanceListToUpgrade(instance.getUniqueIdentifier(), 3).size());
		assertEquals(0, pm.loadInstanceListToUpgrade(instance.getUniqueIdentifier(), 2).size());

		// The copy is named with a "Copy of " prefix and loads under its own key.
		InstanceInfo copy = pm.copyInstance(instance.getKey());
		assertEquals("Copy of Pond life", copy.getName());
		assertEquals(2, pm.loadInstanceList().size());
		assertEquals("Copy of Pond life", pm.loadInstance(copy.getKey()).getName());

		// Deleting the original leaves the copy as the only instance.
		pm.deleteInstance(instance.getKey());
		list = pm.loadInstanceList();
		assertEquals(1, list.size());
		assertEquals("Copy of Pond life", list.get(0).getName());
	}

	@Test
	public void databaseRoundTrip() {
		// The default manager is expected to be the database-backed one.
		assertTrue(KernelPersistenceManager.getDefault() instanceof DatabasePersistenceManager);
		roundTrip(KernelPersistenceManager.getDefault());
	}

	@Test
	public void xmlFileRoundTrip() {
		File file = new File("instances.xml");
		// A file left from an earlier run would break the count of one instance.
		file.delete();
		roundTrip(new XmlPersistenceManager(file.getPath()));
		assertTrue(file.isFile());
		// A new manager reads what the first wrote.
		assertEquals(1, new XmlPersistenceManager(file.getPath()).loadInstanceList().size());
	}

	@Test
	public void xmlFileSavesCloseTheFile() {
		File file = new File("saves.xml");
		file.delete();
		XmlPersistenceManager pm = new XmlPersistenceManager(file.getPath());
		// The cast works only on Unix platforms that expose the open descriptor count.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 20; i++) {
			pm.saveModel(new Model("Model " + i, null));
		}
		// Twenty saves must not leave descriptors open; the margin of 10 allows for unrelated
		// opens.
		assertTrue(os.getOpenFileDescriptorCount() < open + 10);
	}

	@Test
	public void homeFolderRoundTrip() {
		roundTrip(new HomeFolderPersistenceManager());
		// The home folder manager writes to .al/al.xml under the user's home.
		assertTrue(new File(System.getProperty("user.home"), ".al/al.xml").isFile());
	}

	@Test
	public void instanceRunsItsProcessesAndServices() throws Exception {
		Instance instance = newInstance("Running");
		// These are the instance-level service and the group's process that newInstance added.
		CountingService service = (CountingService) instance.getServices().get(0);
		CountingProcess process = (CountingProcess) instance.getGroups().get(0).getProcesses().get(0);
		instance.start();
		assertTrue(instance.isRunning());
		// 200 ms gives the 5 ms loops time to count steps.
		Thread.sleep(200);
		assertTrue(process.isRunning());
		assertTrue(process.steps > 0);
		assertTrue(service.steps > 0);
		instance.stop();
		assertFalse(instance.isRunning());
		assertFalse(process.isRunning());
		// After stop the count must stay frozen: 50 ms later it is unchanged.
		int steps = process.steps;
		Thread.sleep(50);
		assertEquals(steps, process.steps);
		assertNotNull(instance.getModel());
	}

	/** A model author's view that keeps the context it is given. */
	static class ContextView extends View {
		ALComponent context;

		ContextView() {
			super("Context");
		}

		@Override
		public void setContext(ALComponent context) {
			this.context = context;
		}
	}

	@Test
	public void viewListAddedToAComponentGivesItsViewsThatComponent() {
		// One owner of each kind that accepts a view list.
		ALComponent[] owners = { new CountingProcess(), new CountingService(), new Group(), new GroupList(), new ServiceList() };
		for (ALComponent owner : owners) {
			ViewList views = new ViewList();
			ContextView view = new ContextView();
			views.add(view);
			assertTrue(owner.addALComponent(views));
			// The owner's simple class name is the failure message, so a failing kind is named.
			assertSame(owner.getClass().getSimpleName(), owner, view.context);
		}
	}

	@Test
	public void detachedServiceIsDroppedFromEveryReference() {
		CountingService directory = new CountingService();
		CountingService first = new CountingService();
		CountingService second = new CountingService();
		// Both services reference the same service under the name "directory".
		first.getReferencedServices().referenceService("directory", directory);
		second.getReferencedServices().referenceService("directory", directory);
		ServiceList services = new ServiceList();
		services.add(directory);
		// Removing the service from the list is expected to drop it from every service that
		// referenced it, so getService then throws KernelException.
		services.remove(directory);
		for (CountingService service : new CountingService[] { first, second }) {
			try {
				service.getReferencedServices().getService("directory");
				fail("The detached service is still referenced.");
			} catch (KernelException e) {
			}
		}
	}
}
