/*
 * Tests a Directory that maps process identifiers to messengers. A second register for an
 * identifier is refused, unregister succeeds only for the messenger that holds the entry, and a
 * process that is started and then stopped is expected to be gone from the directory without an
 * explicit unregister.
 */
package org.valvoVo.components.directory;

import static org.junit.Assert.*;

import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.util.ALUUID;

public class DirectoryTest {

	/**
	 * Smallest process the tests need: it sleeps in 10 ms steps until a stop is requested or its
	 * thread is interrupted.
	 */
	public static class Idle extends IdentifiableProcess {
		public Idle() {
			super("Idle");
		}

		protected void run() {
			while (!stopRequested())
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
		}
	}

	@Test
	public void registersLooksUpAndUnregistersByProcessIdentifier() {
		TestFolders.clean();
		Directory directory = new Directory();
		Idle a = new Idle(), b = new Idle();

		assertTrue(directory.register(a.getMessenger()));
		// Registering the same messenger again returns false.
		assertFalse(directory.register(a.getMessenger()));
		assertTrue(directory.register(b.getMessenger()));
		assertSame(a.getMessenger(), directory.resolve(a.getIdentifier()));
		// A fresh random identifier has no entry, so resolve gives null.
		assertNull(directory.resolve(new ALUUID()));

		assertTrue(directory.unregister(a.getMessenger()));
		assertFalse(directory.unregister(a.getMessenger()));
		assertNull(directory.resolve(a.getIdentifier()));
		assertSame(b.getMessenger(), directory.resolve(b.getIdentifier()));

		// b is still registered here; only starting and stopping it is expected to remove the
		// entry.
		b.start();
		b.stop();
		assertNull(directory.resolve(b.getIdentifier()));
	}

	@Test
	public void aRefusedTwinLeavesTheRegisteredEntry() {
		TestFolders.clean();
		Directory directory = new Directory();
		Idle a = new Idle(), twin = new Idle();
		// The twin takes a's identifier, so the directory must refuse it.
		twin.setIdentifier(a.getIdentifier());
		assertTrue(directory.register(a.getMessenger()));
		assertFalse(directory.register(twin.getMessenger()));

		// The twin's unregister fails and a's entry stays, because the entry belongs to a's
		// messenger.
		assertFalse(directory.unregister(twin.getMessenger()));
		assertSame(a.getMessenger(), directory.resolve(a.getIdentifier()));
		a.start();
		a.stop();
		assertNull(directory.resolve(a.getIdentifier()));
	}
}
