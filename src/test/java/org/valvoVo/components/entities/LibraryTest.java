/*
 * Runs two walkers in an Instance together with a plan environment limited to 0..4 on x and y, a
 * directory service and a colony service. The test expects the entities drawn on the map once the
 * instance starts, moves refused onto an occupied cell or outside the limits, a scan that finds
 * the other walker or a limit entity past the edge, a path ending at the other walker, colony
 * membership, and a message delivered through the directory. ALSystem is initialized first and
 * shut down at the end.
 */
package org.valvoVo.components.entities;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.components.directory.DirectoryService;
import org.valvoVo.components.map.ALMap;
import org.valvoVo.components.map.ALPoint;
import org.valvoVo.components.map.Location;
import org.valvoVo.components.map.PlanLimits;
import org.valvoVo.kernel.Group;
import org.valvoVo.kernel.Instance;
import org.valvoVo.messenger.Message;
import org.valvoVo.messenger.PointToPointMessage;
import org.valvoVo.system.ALSystem;

/**
 * A model author's entities on a plan with a directory, run in an instance.
 */
public class LibraryTest {

	/**
	 * Draws itself as one point at its location; clearAndSetPoint swaps that single point for
	 * whatever the walker had on the map before.
	 */
	public static class Walker extends LivingEntity {
		volatile Object received;

		public Walker() {
			super("Walker");
		}

		public void draw(ALMap map) {
			ALPoint point = new ALPoint(this);
			point.setLocation(getLocation().duplicate());
			map.clearAndSetPoint(this, point);
		}

		protected void run() {
			while (!stopRequested())
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
		}

		/**
		 * Resolves the other walker's messenger through the address book and calls receive on it
		 * directly; the result is always true.
		 */
		boolean tell(Walker other, Object content) {
			PointToPointMessage message = new PointToPointMessage(getMessenger(), getAddressBook().resolve(other.getIdentifier()));
			message.setContent(content);
			message.getTo().receive(message);
			return true;
		}

		/**
		 * The content goes into a volatile field so the test thread sees a value written on
		 * another thread.
		 */
		protected void receiveMessage(Message message) {
			received = message.getContent();
		}
	}

	public static class Colony extends ColonyService {
		/**
		 * The colony needs no setup for this test.
		 */
		protected void initialize() {
		}
	}

	@Test
	public void entitiesMoveOnThePlanSeeEachOtherAndTalkThroughTheDirectory() throws Exception {
		TestFolders.clean();
		ALSystem.initialize();
		PlanEnvironmentService environment = new PlanEnvironmentService(new PlanLimits(0, 4, 0, 4));
		DirectoryService directory = new DirectoryService();
		Colony colony = new Colony();
		Walker a = new Walker(), b = new Walker();
		// a keeps its default location, which the test expects to be 0,0,0.
		b.setLocation(new Location(2, 2, 0));
		Group group = new Group();
		group.getServices().add(environment);
		group.getServices().add(directory);
		group.getServices().add(colony);
		group.getProcesses().add(a);
		group.getProcesses().add(b);
		Instance instance = new Instance();
		instance.getGroups().add(group);
		instance.start();
		try {
			ALMap map = environment.getEnvironment().getMap();
			assertSame(a, map.getPoints(new Location(0, 0, 0)).get(0).getObject());
			assertSame(b, map.getPoints(new Location(2, 2, 0)).get(0).getObject());

			// 2,2 holds b and -1 lies outside the plan, so both moves are refused.
			assertFalse(a.move(new Location(2, 2, 0)));
			assertFalse(a.move(new Location(-1, 0, 0)));
			// A forward step is expected to take a from 0,0,0 to 0,1,0 and leave its old cell with
			// no points list at all, so getPoints gives null.
			assertTrue(a.move(new MoveForwardEntityMover()));
			assertNull(map.getPoints(new Location(0, 0, 0)));
			assertSame(a, map.getPoints(new Location(0, 1, 0)).get(0).getObject());

			ArrayList<LocalizableEntity> seen = a.scanLocation(new Location(2, 2, 0));
			assertEquals(1, seen.size());
			assertSame(b, seen.get(0));
			// y 5 is beyond the upper limit 4, so the scan reports a LimitEntity there.
			assertTrue(a.scanLocation(new Location(0, 5, 0)).get(0) instanceof LimitEntity);
			assertEquals(new Location(2, 2, 0), a.findPath(b).getLast());

			// Both walkers join the colony, and b's parent entity is the colony itself.
			assertEquals(2, colony.getColony().getEntitySize());
			assertSame(colony.getColony(), b.getParentEntity());

			assertSame(b.getMessenger(), directory.resolve(b.getIdentifier()));
			a.tell(b, "hello");
			// Delivery may finish on another thread, so the test polls up to 100 times at 20 ms,
			// about two seconds.
			for (int i = 0; i < 100 && b.received == null; i++)
				Thread.sleep(20);
			assertEquals("hello", b.received);
		} finally {
			// Stopping in finally ends the instance's threads even when an assertion fails.
			instance.stop();
		}
		// Once the instance has stopped, b is expected to be gone from the directory.
		assertNull(directory.resolve(b.getIdentifier()));
		ALSystem.shutdown();
	}
}
