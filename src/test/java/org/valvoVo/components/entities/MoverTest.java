/*
 * Moves an ObjectEntity on a plan map limited to x 0..1 and y 0..2 and checks the orientation and
 * location toolkits. A step follows the current orientation, a diagonal changes both x and y, and
 * a step that would leave the limits returns false and keeps the entity where it was.
 */
package org.valvoVo.components.entities;

import static org.junit.Assert.*;

import org.junit.Test;
import org.valvoVo.components.map.Location;
import org.valvoVo.components.map.PlanMap;

public class MoverTest {

	@Test
	public void moversStepAlongTheOrientationWithinTheLimits() {
		ObjectEntity entity = new ObjectEntity();
		entity.setMap(new PlanMap(0, 1, 0, 2));

		// The entity starts at 0,0,0 facing North, and a forward step adds one to y.
		assertTrue(entity.move(new MoveForwardEntityMover()));
		assertEquals(new Location(0, 1, 0), entity.getLocation());
		assertTrue(entity.move(new RotateRightEntityMover()));
		assertEquals(Orientation.NorthEast, entity.getOrientation());
		// Facing NorthEast, forward adds one to both x and y: 0,1 becomes 1,2.
		assertTrue(entity.move(new MoveForwardEntityMover()));
		assertEquals(new Location(1, 2, 0), entity.getLocation());

		// The next NorthEast step would reach 2,3, past both x 1 and y 2, so it is refused.
		assertFalse(entity.move(new MoveForwardEntityMover()));
		assertEquals(new Location(1, 2, 0), entity.getLocation());

		// Backward reverses the NorthEast step: 1,2 back to 0,1.
		assertTrue(entity.move(new MoveBackwardEntityMover()));
		assertEquals(new Location(0, 1, 0), entity.getLocation());
		// z is not bounded by these plan limits: up, up and down leave z at 1.
		assertTrue(entity.move(new MoveUpEntityMover()));
		assertTrue(entity.move(new MoveUpEntityMover()));
		assertTrue(entity.move(new MoveDownEntityMover()));
		assertEquals(new Location(0, 1, 1), entity.getLocation());
		// Two left turns from NorthEast pass North and end at NorthWest.
		assertTrue(entity.move(new RotateLeftEntityMover()));
		assertTrue(entity.move(new RotateLeftEntityMover()));
		assertEquals(Orientation.NorthWest, entity.getOrientation());
	}

	@Test
	public void orientationsTurnRoundTheEightPoints() {
		// Turns wrap round the eight points: ten left steps equal two, North to NorthWest to West.
		assertEquals(Orientation.West, OrientationToolkit.rotateLeft(Orientation.North, 10));
		// Three right steps from West: NorthWest, North, NorthEast.
		assertEquals(Orientation.NorthEast, OrientationToolkit.rotateRight(Orientation.West, 3));
		assertEquals(Orientation.South, OrientationToolkit.rotateRight(Orientation.South, 0));
		// West lowers x by the step count, 5 - 2 = 3; SouthEast raises x and lowers y, giving 7,1.
		assertEquals(new Location(3, 3, 0), LocationToolkit.moveForward(Orientation.West, new Location(5, 3, 0), 2));
		assertEquals(new Location(7, 1, 0), LocationToolkit.moveForward(Orientation.SouthEast, new Location(5, 3, 0), 2));
		assertEquals(new Location(1, 1, 0), LocationToolkit.moveBackward(Orientation.NorthEast, new Location(2, 2, 0)));
		try {
			// A null orientation must raise EntityException.
			OrientationToolkit.rotateLeft(null);
			fail();
		} catch (EntityException e) {
		}
	}
}
