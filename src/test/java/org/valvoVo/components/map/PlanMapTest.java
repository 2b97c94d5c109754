/*
 * Tests a PlanMap: points are accepted only within inclusive limits, a placed point moves in the
 * map when its location changes, clearing by object or by location keeps regions in step, and a
 * compound write sends one update.
 */
package org.valvoVo.components.map;

import static org.junit.Assert.*;

import org.junit.Test;

public class PlanMapTest {

	private int updates;

	/**
	 * Builds a point for the object at x, y on plane 0.
	 */
	private static ALPoint point(Object object, int x, int y) {
		ALPoint point = new ALPoint(object);
		point.setLocation(x, y, 0);
		return point;
	}

	@Test
	public void placesPointsWithinTheLimitsOnly() {
		PlanMap map = new PlanMap(-5, 5, -2, 2);
		Object a = new Object();
		// Limits are inclusive: 5,-2 sits on the corner and is accepted, while x 6 and y -3 are
		// beyond.
		assertTrue(map.setPoint(point(a, 5, -2)));
		assertFalse(map.setPoint(point(a, 6, 0)));
		assertFalse(map.setPoint(point(a, 0, -3)));
		assertTrue(map.isOverLimits(new Location(-6, 0, 0)));

		assertEquals(1, map.getPoints(a).size());
		assertSame(a, map.getPoints(new Location(5, -2, 0)).get(0).getObject());
		// An empty or out-of-limit cell gives null, not an empty list.
		assertNull(map.getPoints(new Location(6, 0, 0)));
		assertEquals(1, map.takeSnapshot().getPoints().size());
	}

	@Test
	public void aMovedPointMovesInTheMapAndLeavesItOverTheLimits() {
		PlanMap map = new PlanMap(0, 9, 0, 9);
		Object a = new Object();
		ALPoint point = point(a, 1, 1);
		map.setPoint(point);

		// Setting a placed point's location moves its entry in the map.
		point.setLocation(2, 3, 0);
		assertNull(map.getPoints(new Location(1, 1, 0)));
		assertSame(point, map.getPoint(new Location(2, 3, 0), a));

		// Changing x to 10 through the Location itself takes the point past 9, and it leaves the
		// map entirely.
		point.getLocation().setX(10);
		assertNull(map.getPoints(a));
		assertNull(map.getPoints(new Location(2, 3, 0)));

		// A duplicated point, once placed, follows its location in the same way.
		ALPoint copy = point(a, 4, 4).duplicate();
		map.setPoint(copy);
		copy.setLocation(5, 5, 0);
		assertNull(map.getPoints(new Location(4, 4, 0)));
		assertSame(copy, map.getPoint(new Location(5, 5, 0), a));
	}

	@Test
	public void clearsByObjectAndLocationAndKeepsRegionsInStep() {
		PlanMap map = new PlanMap(0, 9, 0, 9);
		RectangleRegion region = new RectangleRegion(0, 0, 2, 2);
		map.addRegion(region);
		Object a = new Object(), b = new Object();
		map.setPoint(point(a, 1, 1));
		map.setPoint(point(a, 2, 2));
		map.setPoint(point(b, 1, 1));
		assertEquals(2, region.getPoints().size());

		// Clearing a removes both of its points; b stays at 1,1 and the region count drops to 1.
		map.clear(a);
		assertNull(map.getPoints(a));
		assertEquals(1, map.getPoints(new Location(1, 1, 0)).size());
		assertEquals(1, region.getPoints().size());

		// Clearing the cell removes b's point, leaving the region empty.
		map.clear(new Location(1, 1, 0));
		assertNull(map.getPoints(b));
		assertEquals(0, region.getPoints().size());
	}

	@Test
	public void aCompoundWriteSendsOneUpdate() {
		PlanMap map = new PlanMap(0, 9, 0, 9);
		map.addUpdateListener(new MapUpdateListener() {
			public void updated(ALMap map) {
				updates++;
			}
		});
		Object a = new Object();
		map.setPoint(point(a, 0, 0));
		PointList points = new PointList();
		points.add(point(a, 1, 1));
		points.add(point(a, 2, 2));
		// The counter is reset after setup so only the compound write is counted.
		updates = 0;

		// The old point at 0,0 is cleared and two new ones are set, with one update sent for the
		// whole call.
		map.clearAndSetPoints(a, points);
		assertEquals(1, updates);
		assertNull(map.getPoints(new Location(0, 0, 0)));
		assertEquals(2, map.getPoints(a).size());
	}
}
