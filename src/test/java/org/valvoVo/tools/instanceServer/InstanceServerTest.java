/*
 * Runs each server command against two stored instances, Alpha and Beta, through one server shared
 * by the whole class. List numbers the stored instances, while show and the other commands number
 * the open ones in the order they were opened.
 */
package org.valvoVo.tools.instanceServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.kernel.ALProcess;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.KernelPersistenceManager;

/**
 * Each command through a socket on 127.0.0.1, the server started by its main with no arguments.
 * Every test leaves no instance open.
 */
public class InstanceServerTest {

	private static final String HELLO = "Welcome to Artificial Life!";
	private static final String BYE = "Bye.";

	@BeforeClass
	public static void startServer() throws Exception {
		TestFolders.clean();
		// Beta is stored first, yet list shows Alpha as 1, so the numbering does not follow
		// storage order.
		Server.store("Beta");
		Server.store("Alpha");
		Server.start();
	}

	@Test
	public void greetsAndAnswersAnUnknownWord() throws Exception {
		assertEquals(asList(HELLO, "'hello' is not a recognised command.", BYE), Server.talk("Hello"));
	}

	@Test
	public void listNumbersTheStoredInstancesByName() throws Exception {
		assertEquals(asList(HELLO, "1 - Alpha", "2 - Beta", BYE), Server.talk("list"));
	}

	@Test
	public void openAddsAnInstanceOnce() throws Exception {
		// Opening 2 twice leaves a single entry, so Beta is number 1 among the open instances and
		// close 1 closes it.
		assertEquals(asList(HELLO, "1 - Beta (Stopped)", BYE), Server.talk("open 2", "open 2", "show", "close 1"));
	}

	@Test
	public void startRunsTheOpenInstance() throws Exception {
		assertEquals(asList(HELLO, "1 - Alpha (Running)", "2 - Beta (Stopped)", BYE),
				Server.talk("open 1 2", "start 1", "show", "close 1 2"));
	}

	@Test
	public void stopStopsTheInstanceAndItsProcesses() throws Exception {
		Server.talk("open 1", "start 1");
		ALProcess process = InstanceServer.getInstances().get(0).getGroups().get(0).getProcesses().get(0);
		assertTrue(process.isRunning());
		assertEquals(asList(HELLO, "1 - Alpha (Stopped)", BYE), Server.talk("stop 1", "show", "close 1"));
		assertFalse(process.isRunning());
	}

	@Test
	public void saveStoresTheInstanceAsItIs() throws Exception {
		Server.talk("open 1", "start 1");
		// The sleep lets the saved Ticker's running time reach the 100 ms or more checked below.
		Thread.sleep(100);
		Server.talk("stop 1", "save 1", "close 1");
		Instance stored = KernelPersistenceManager.getDefault().loadInstanceList().get(0).getInstance();
		assertEquals("Alpha", stored.getName());
		assertTrue(stored.getGroups().get(0).getProcesses().get(0).getRunningTimeInMilliseconds() >= 100);
	}

	@Test
	public void closeStopsAndRemovesTheNumberedInstances() throws Exception {
		Server.talk("open 1 2", "start 1 2");
		// Taken before close, which removes it from the open list.
		Instance instance = InstanceServer.getInstances().get(1);
		assertEquals(asList(HELLO, BYE), Server.talk("close 1 2", "show"));
		assertFalse(instance.isRunning());
	}

	@Test
	public void badArgumentsAnswerWithTheirMessages() throws Exception {
		// The last message follows from stop 5: number 5 becomes index 4, and with nothing open
		// the list has length 0.
		assertEquals(asList(HELLO, "Invalid argument.", "Invalid argument.", "For input string: \"x\"",
				"Index 4 out of bounds for length 0", BYE), Server.talk("list 1", "start", "open x", "stop 5"));
	}
}
