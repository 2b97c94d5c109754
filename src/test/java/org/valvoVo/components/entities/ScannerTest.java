/*
 * Checks which cells a scanner sees on a snapshot of a plan map from -9 to 9, using limit entities
 * as markers placed at chosen cells. Each test puts markers inside and outside the expected shape
 * for one orientation; passing the scanning entity keeps it out of the result.
 */
package org.valvoVo.components.entities;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;
import org.valvoVo.components.map.ALPoint;
import org.valvoVo.components.map.Location;
import org.valvoVo.components.map.PlanMap;

public class ScannerTest {

	private PlanMap map = new PlanMap(-9, 9, -9, 9);

	/**
	 * Makes the marker and its map point at the same coordinates.
	 */
	private LimitEntity put(int x, int y, int z) {
		LimitEntity entity = new LimitEntity(new Location(x, y, z));
		ALPoint point = new ALPoint(entity);
		point.setLocation(x, y, z);
		map.setPoint(point);
		return entity;
	}

	@Test
	public void theLineScannerSeesTheBoxAheadOnItsPlanes() {
		LimitEntity self = put(0, 0, 0), ahead = put(0, 2, 0), aside = put(1, 1, 0), above = put(-1, 2, 1);
		put(2, 1, 0);
		put(0, -1, 0);
		put(0, 1, 2);

		// Facing North from the origin, this scanner is expected to see 0,2,0, 1,1,0 and -1,2,1,
		// and not 2,1,0, 0,-1,0 or 0,1,2; self is left out.
		ArrayList<LocalizableEntity> seen = new LineScanner(3, 3, 2, 0).scan(new Location(0, 0, 0), Orientation.North, map.takeSnapshot(), self);
		assertEquals(3, seen.size());
		assertTrue(seen.contains(ahead) && seen.contains(aside) && seen.contains(above));

		// Without self, the origin marker is counted: facing East four markers are seen, including
		// self and aside but not ahead.
		seen = new LineScanner(3, 3).scan(new Location(0, 0, 0), Orientation.East, map.takeSnapshot());
		assertEquals(4, seen.size());
		assertTrue(seen.contains(self) && seen.contains(aside) && !seen.contains(ahead));
	}

	@Test
	public void theRectangleScannerSeesItsRectangleOnly() {
		LimitEntity self = put(0, 0, 0), near = put(-1, 2, 0), below = put(0, 1, -1);
		put(0, -1, 0);
		put(1, 1, 0);

		// Facing North from the origin, the rectangle is expected to hold only -1,2,0 and 0,1,-1
		// once self is excluded.
		ArrayList<LocalizableEntity> seen = new RectangleScanner(3, 2, 1, 1).scan(new Location(0, 0, 0), Orientation.North, map.takeSnapshot(), self);
		assertEquals(2, seen.size());
		assertTrue(seen.contains(near) && seen.contains(below));
	}
}
