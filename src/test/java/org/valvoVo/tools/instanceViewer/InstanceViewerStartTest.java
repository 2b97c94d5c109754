/*
 * Drives the viewer's start-up through a tool subclass. A local HTTP server answers catalog and
 * instance requests from a viewer-site folder, and the default exception handler collects errors.
 * Each test starts with no stored instances. Embedded mode imports Pond when it is missing and
 * reuses the stored copy afterwards. Other argument counts are refused, and Reset replaces the
 * stored copy only when the new import succeeds.
 */
package org.valvoVo.tools.instanceViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JMenu;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.XmlPersistenceManager;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.Setting;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.UIException;
import org.valvoVo.util.ALUUID;

import com.sun.net.httpserver.HttpServer;

/**
 * The start-up rules of the viewer, through the frame and its mediator as InstanceViewer starts
 * them, against a catalog served on 127.0.0.1 that lists one instance, "Pond".
 */
public class InstanceViewerStartTest {

	private static HttpServer site;
	/**
	 * Volatile because the test thread sets it while the server's handler thread reads it.
	 */
	private static volatile boolean siteDown;
	private static ALUUID pond;
	private static ArrayList<Throwable> raised = new ArrayList<Throwable>();
	private InstanceViewerFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// The viewer and its wait dialogs are windows: this test needs a display (xvfb-run).
		System.setProperty("java.awt.headless", "false");
		TestFolders.clean();
		File folder = new File("viewer-site");
		TestFolders.delete(folder);
		new File(folder, "1.5").mkdirs();
		// Port 0 takes any free port; base then reads the real port back from the server's
		// address.
		site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/", exchange -> {
			// Serves the file at the request path under viewer-site, or an empty 503 while
			// siteDown is set, which makes every fetch fail.
			byte[] body = siteDown ? new byte[0] : Files.readAllBytes(new File(folder, exchange.getRequestURI().getPath()).toPath());
			exchange.sendResponseHeaders(siteDown ? 503 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		site.start();
		String base = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
		Instance instance = new Instance(new Model("Pond", "A pond."), "Pond");
		pond = instance.getUniqueIdentifier();
		new XmlPersistenceManager(new File(folder, "pond.xml").getPath()).saveInstance(instance);
		try (FileWriter writer = new FileWriter(new File(folder, "1.5/Catalog.xml"))) {
			// The one Item carries Pond's id and revision and points at pond.xml through
			// SkeletonPath, matching the instance saved above.
			writer.write("<Catalog><Name>Test</Name><ALVersion><Version>1</Version><MajorRevision>5</MajorRevision></ALVersion>"
					+ "<Items><Item><InstanceUniqueIdentifier>" + pond.getId() + "</InstanceUniqueIdentifier>"
					+ "<InstanceRevision>" + instance.getRevision() + "</InstanceRevision><InstanceName>Pond</InstanceName>"
					+ "<Description>A pond.</Description><SkeletonPath>" + base + "pond.xml</SkeletonPath>"
					+ "<UpgradeClassName></UpgradeClassName></Item></Items></Catalog>");
		}
		// Errors raised through the default handler are collected in raised, where the reset test
		// looks for the failed import.
		ExceptionHandler.setDefault(new ExceptionHandler() {
			public void raise(Throwable throwable) {
				raised.add(throwable);
			}
		});
		ALSystem.initialize();
		Setting setting = new Setting();
		setting.setName("CATALOG_BASE_URI");
		setting.setValue(base);
		ALSystem.settings.set(setting);
	}

	@AfterClass
	public static void stop() {
		site.stop(0);
		ALSystem.shutdown();
	}

	@Before
	public void empty() {
		for (InstanceInfo info : stored()) {
			KernelPersistenceManager.getDefault().deleteInstance(info.getKey());
		}
	}

	@After
	public void close() {
		if (frame != null) {
			frame.dispose();
		}
	}

	/** Starts the viewer with these arguments as InstanceViewer.main does, and shows its frame. */
	private void open(final String... arguments) throws Exception {
		// The instance initializer calls setArguments before initialize, so the arguments are in
		// place when the tool builds its frame.
		InstanceViewer tool = new InstanceViewer() {
			{
				setArguments(arguments);
				initialize();
			}
		};
		frame = (InstanceViewerFrame) tool.getFrame();
		EventQueue.invokeAndWait(() -> frame.setVisible(true));
	}

	private static ArrayList<InstanceInfo> stored() {
		return KernelPersistenceManager.getDefault().loadInstanceList();
	}

	/** The state of Start and Stop as the Instance menu shows them when it opens. */
	private boolean running() throws Exception {
		JMenu menu = frame.getJMenuBar().getMenu(0);
		// Selecting the menu on the event thread shows its items as they are when it opens. Item 5
		// must be Stop; running means Stop is enabled and Start, item 4, is disabled.
		EventQueue.invokeAndWait(() -> menu.setSelected(true));
		assertEquals("Stop", menu.getItem(5).getText());
		return menu.getItem(5).isEnabled() && !menu.getItem(4).isEnabled();
	}

	@Test
	public void embeddedModeImportsAMissingInstanceThenFindsTheStoredOne() throws Exception {
		// The arguments are the instance id, a display name and start; the title takes the given
		// name and the import leaves one stored copy.
		open(pond.getId(), "My pond", "start");
		assertEquals("Instance Viewer [My pond]", frame.getTitle());
		assertEquals(1, stored().size());
		assertTrue(running());
		// Reset is offered, Open... is not.
		assertTrue(frame.getJMenuBar().getMenu(0).getItem(2).isVisible());
		assertFalse(frame.getJMenuBar().getMenu(0).getItem(0).isVisible());
		frame.getJMenuBar().getMenu(0).getItem(5).doClick();
		frame.dispose();

		// The stored copy is found this time, so the title keeps My pond despite the new name. No
		// second copy appears, and without start the instance stays stopped.
		open(pond.getId(), "Another name");
		assertEquals("Instance Viewer [My pond]", frame.getTitle());
		assertEquals(1, stored().size());
		assertFalse(running());
	}

	@Test
	public void otherArgumentCountsAreRefused() throws Exception {
		for (String[] arguments : new String[][] { { pond.getId() }, { pond.getId(), "Pond", "start", "more" } }) {
			try {
				// The refusal comes from showing the frame through invokeAndWait, hence the
				// wrapper. It comes after frame is assigned, so the dispose below has a frame to
				// close.
				open(arguments);
				throw new AssertionError("accepted " + arguments.length + " arguments");
			} catch (InvocationTargetException e) {
				assertTrue(e.getCause() instanceof UIException);
				assertEquals("Invalid number of arguments.", e.getCause().getMessage());
			}
			frame.dispose();
		}
	}

	@Test
	public void resetReplacesTheStoredCopyOnlyOnceTheNewOneIsIn() throws Exception {
		open(pond.getId(), "Reset pond");
		Object key = stored().get(0).getKey();
		resetAnsweringYes();
		assertEquals(1, stored().size());
		assertEquals("Reset pond", stored().get(0).getName());
		// A changed key shows the stored copy was replaced, not kept.
		assertFalse(key.equals(stored().get(0).getKey()));
		assertEquals("Instance Viewer [Reset pond]", frame.getTitle());

		// With the catalog site down, the import fails and the stored copy stays on show.
		key = stored().get(0).getKey();
		// With the site down the import fails: an error is raised, and the old key and title
		// remain.
		siteDown = true;
		resetAnsweringYes();
		siteDown = false;
		assertFalse(raised.isEmpty());
		assertEquals(1, stored().size());
		assertEquals(key, stored().get(0).getKey());
		assertEquals("Instance Viewer [Reset pond]", frame.getTitle());
	}

	@Test
	public void aFrameWithoutAToolShowsWithNoInstance() throws Exception {
		// The default is set before the value; finally restores the value to true for the other
		// tests.
		ALSystem.settings.setDefault("CATALOG_DISPLAY_ON_STARTUP", true);
		ALSystem.settings.setValue("CATALOG_DISPLAY_ON_STARTUP", false);
		try {
			// Built without a tool, the frame shows no instance, so its title has no bracketed
			// name.
			frame = new InstanceViewerFrame();
			frame.initialize();
			EventQueue.invokeAndWait(() -> frame.setVisible(true));
			assertEquals("Instance Viewer", frame.getTitle());
		} finally {
			ALSystem.settings.setValue("CATALOG_DISPLAY_ON_STARTUP", true);
		}
	}

	/** Chooses Reset in the Instance menu and answers Yes to its question. */
	private void resetAnsweringYes() throws Exception {
		// The click goes through invokeAndWait, which returns only when the click's handler does,
		// so the answer must come from another thread. It polls up to 200 times at 50 ms, about 10
		// seconds, for a visible window holding a JOptionPane, then sets Yes on the event thread.
		// If none appears, nothing is answered.
		Thread answer = new Thread(() -> {
			JOptionPane pane = null;
			for (int i = 0; pane == null && i < 200; i++) {
				LockSupport.parkNanos(50000000L);
				for (Window window : Window.getWindows()) {
					if (window.isVisible() && pane == null) {
						pane = find(window);
					}
				}
			}
			final JOptionPane question = pane;
			if (question != null) {
				EventQueue.invokeLater(() -> question.setValue(JOptionPane.YES_OPTION));
			}
		});
		answer.start();
		EventQueue.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(2).doClick());
		answer.join();
	}

	private static JOptionPane find(Container container) {
		// Depth-first: returns the first JOptionPane in component order, or null if there is none.
		for (Component child : container.getComponents()) {
			JOptionPane pane = child instanceof JOptionPane ? (JOptionPane) child
					: child instanceof Container ? find((Container) child) : null;
			if (pane != null) {
				return pane;
			}
		}
		return null;
	}
}
