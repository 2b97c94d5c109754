/*
 * Finds paths with PlanPathFinder on a 0..9 plan walled by occupied cells in column 5.
 */
package org.valvoVo.components.map;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.Test;

public class PlanPathFinderTest {

	/**
	 * Fills column x from fromY to toY inclusive with points of fresh objects.
	 */
	private static void wall(PlanMap map, int x, int fromY, int toY) {
		for (int y = fromY; y <= toY; y++) {
			ALPoint point = new ALPoint(new Object());
			point.setLocation(x, y, 0);
			map.setPoint(point);
		}
	}

	@Test
	public void findsAPathRoundAnObstacle() {
		PlanMap map = new PlanMap(0, 9, 0, 9);
		// The wall covers y 0..7, leaving y 8 and 9 free to pass.
		wall(map, 5, 0, 7);
		Location from = new Location(2, 2, 0), to = new Location(8, 2, 0);

		LinkedList<Location> path = new PlanPathFinder().find(from, to, map.takeSnapshot());

		assertEquals(from, path.getFirst());
		assertEquals(to, path.getLast());
		Location previous = null;
		// Every step must be free, within the limits and next to the previous one, diagonals
		// included.
		for (Location l : path) {
			assertNull(l + " is occupied", map.getPoints(l));
			assertFalse(map.isOverLimits(l));
			if (previous != null)
				assertTrue(Math.abs(l.getX() - previous.getX()) <= 1 && Math.abs(l.getY() - previous.getY()) <= 1);
			previous = l;
		}
		// The path must cross column 5 through the gap.
		assertTrue(path.contains(new Location(5, 8, 0)) || path.contains(new Location(5, 9, 0)));
	}

	@Test
	public void findsNothingWhereThereIsNoWay() {
		PlanMap map = new PlanMap(0, 9, 0, 9);
		// A wall over every y leaves no way, and find gives an empty list.
		wall(map, 5, 0, 9);

		assertTrue(new PlanPathFinder().find(new Location(2, 2, 0), new Location(8, 2, 0), map.takeSnapshot()).isEmpty());
	}
}
