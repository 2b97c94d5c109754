/*
 * Serves a catalog folder from disk over a local HTTP server on a free port and points the catalog
 * base setting at it. It then checks loading, the refusal of another major revision, importing an
 * item as a stored instance, and the import dialog's mediator. The server, the system start and
 * the base address are set up once for the class. A test that changes the base puts it back in
 * finally, so later tests read the normal catalog.
 */
package org.valvoVo.tools.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.system.ALSystem;
import org.valvoVo.util.ALClassLoader;
import org.valvoVo.util.ALUUID;

import com.sun.net.httpserver.HttpServer;

/**
 * The catalog as the programs read it: the stand-in site's folder served on a free port of this
 * machine, the base address set through the settings.
 */
public class CatalogTest {
	/**
	 * Unique identifier of one item in the served catalog; it is used to find the item and to
	 * match the imported instance and its upgrades.
	 */
	private static final ALUUID TWO_PONDS = new ALUUID("a3d9e8b2-57c4-4f0e-8e6a-2c5b9f1d7e22");
	private static HttpServer server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		TestFolders.clean();
		ALClassLoader.setALClassLoader(new ALClassLoader(new ArrayList<String>(), CatalogTest.class.getClassLoader()));
		ALSystem.initialize();
		File root = new File("../../stubs/catalog");
		// Port 0 lets the system pick a free port, and the address read back after create gives
		// the real one for base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// The items' paths are given this server's port. Under /old/ the same catalog is served
		// with an older major revision.
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			boolean old = path.startsWith("/old/");
			// A path under /old/ loses its first four characters, so /old/x.xml reads x.xml under
			// root and both routes serve the same files.
			byte[] body = Files.readAllBytes(new File(root, old ? path.substring(4) : path).toPath());
			// Addresses in the files carry a fixed port; rewriting them to this server's base
			// makes item links lead back here.
			String text = new String(body, "UTF-8").replace("http://127.0.0.1:8765", base);
			body = (old ? text.replace("<MajorRevision>5<", "<MajorRevision>4<") : text).getBytes("UTF-8");
			// The length is taken from the rewritten bytes, since each replacement can change the
			// size.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		setBase(base);
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
		ALSystem.shutdown();
	}

	private static void setBase(String uri) {
		// Gives the setting an empty default before its value is written.
		ALSystem.settings.setDefault("CATALOG_BASE_URI", "");
		ALSystem.settings.setValue("CATALOG_BASE_URI", uri);
		// Resets the default manager, so that the next getDefault in each test is the one to work
		// with the base just set.
		CatalogPersistenceManager.setDefault(null);
	}

	@Test
	public void loadsTheTreeFromTheBaseSetting() {
		Catalog catalog = CatalogPersistenceManager.getDefault().load();
		assertEquals("Stand-in Catalog", catalog.getName());
		// Three top-level components: the Ponds category at 0, then two items.
		assertEquals(3, catalog.getComponentSize());
		Category ponds = (Category) catalog.getComponent(0);
		assertEquals("Ponds", ponds.getName());
		Item item = catalog.findItem(TWO_PONDS);
		assertTrue(item.getParentComponent() == ponds);
		assertEquals("Two Ponds", item.getInstanceName());
		assertEquals(1, item.getInstanceRevision());
		assertEquals("Empty Pond", ((Item) catalog.getComponent(1)).getInstanceName());
		assertEquals("wanderer.jar", ((Item) catalog.getComponent(2)).getExtensions().get(0).getFileName());
	}

	@Test
	public void refusesACatalogOfAnotherVersion() {
		// Under /old/ the major revision reads 4 instead of 5, and load must refuse it with a
		// CatalogException.
		setBase(base + "/old/");
		try {
			CatalogPersistenceManager.getDefault().load();
			fail();
		} catch (CatalogException e) {
			assertEquals("Invalid catalog version.", e.getMessage());
		} finally {
			setBase(base);
		}
	}

	@Test
	public void importsAnItemUnderANewNameThenOffersItsNextRevisionAsAnUpgrade() {
		Item item = CatalogPersistenceManager.getDefault().load().findItem(TWO_PONDS);
		// doInBackground is called directly, so the import runs on this thread and its key can be
		// checked at once.
		Object key = new ImportItemWorker(item, "My Ponds").doInBackground();
		assertNotNull(key);
		Instance instance = KernelPersistenceManager.getDefault().loadInstance(key);
		assertEquals("My Ponds", instance.getName());
		assertEquals("My Ponds", instance.getModel().getName());
		assertEquals(TWO_PONDS, instance.getUniqueIdentifier());
		assertEquals(2, instance.getGroups().size());
		instance.start();
		assertTrue(instance.isRunning());
		instance.stop();
		// The imported instance has revision 1, so there is nothing to upgrade to revision 1 and
		// one instance to upgrade to revision 2.
		assertEquals(0, KernelPersistenceManager.getDefault().loadInstanceListToUpgrade(TWO_PONDS, 1).size());
		assertEquals(1, KernelPersistenceManager.getDefault().loadInstanceListToUpgrade(TWO_PONDS, 2).size());
	}

	@Test
	public void dialogSelectsTheFirstItemAndImportNeedsAName() {
		ImportCatalogItemMediator mediator = new ImportCatalogItemMediator();
		JTree tree = new JTree();
		JTextField name = new JTextField();
		JButton importButton = new JButton();
		JLabel info = new JLabel();
		mediator.registerCatalogTree(tree);
		mediator.registerItemPanel(new JPanel());
		mediator.registerInfoPanel(new JPanel());
		mediator.registerDescriptionTextPane(new JTextPane());
		mediator.registerItemInfoLabel(info);
		mediator.registerItemInfoTextArea(new JTextArea());
		mediator.registerNewNameTextField(name);
		mediator.registerNewNameLabel(new JLabel());
		mediator.registerImportButton(importButton);
		mediator.registerDisplayOnStartupCheckBox(new JCheckBox());
		mediator.registerOpenAndStartCheckBox(new JCheckBox());
		ALSystem.settings.setDefault("CATALOG_DISPLAY_ON_STARTUP", true);
		mediator.init();
		assertTrue(tree.getLastSelectedPathComponent() instanceof ItemNode);
		assertEquals("Two Ponds", name.getText());
		assertTrue(importButton.isEnabled());
		// A name of only a space is refused, so setNewName turns the import button off.
		name.setText(" ");
		mediator.setNewName();
		assertFalse(importButton.isEnabled());
	}
}
