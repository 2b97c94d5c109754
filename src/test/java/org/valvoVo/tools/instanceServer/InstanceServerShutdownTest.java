/*
 * Checks that the shutdown command ends everything. Two instances are opened from main's arguments
 * and a second connection is held open. After shutdown, both connections get the same notice, the
 * system stops, each instance stops, and port 40000 stops listening.
 */
package org.valvoVo.tools.instanceServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.Socket;

import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.system.ALSystem;

public class InstanceServerShutdownTest {

	@Test
	public void startsTheNumberedInstancesThenShutdownEndsAll() throws Exception {
		TestFolders.clean();
		Server.store("Alpha");
		Server.store("Beta");
		// Show lists Beta as 1, so instances open in argument order: 2 (Beta) first, then 1
		// (Alpha).
		Server.start("2", "1");
		assertEquals(asList("Welcome to Artificial Life!", "1 - Beta (Running)", "2 - Alpha (Running)", "Bye."),
				Server.talk("show"));

		Socket other = Server.connect();
		assertEquals(asList("Welcome to Artificial Life!", "Shutdown requested."), Server.talk("shutdown"));
		assertEquals(asList("Welcome to Artificial Life!", "Shutdown requested."), Server.readAll(other));
		// The connections close first; the instances stop and the system shuts down after.
		for (int i = 0; ALSystem.isInitialized() && i < 100; i++) {
			Thread.sleep(50);
		}
		assertFalse(ALSystem.isInitialized());
		assertFalse(InstanceServer.getInstances().get(0).isRunning());
		assertFalse(InstanceServer.getInstances().get(1).isRunning());
		try {
			// A ConnectException here means nothing listens on port 40000 any more.
			new Socket("127.0.0.1", 40000).close();
			throw new AssertionError("The server still listens.");
		} catch (java.net.ConnectException e) {
			// closed, as it should be
		}
	}
}
