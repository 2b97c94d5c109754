/*
 * Collects the points held in a rectangle of cells ahead of a location, over several vertical
 * levels. scanMap scans the starting level, then height - 1 levels above and depth levels below,
 * each through scanPlan. scanPlan walks length cells forward, steps one cell to the left, walks
 * back, and so on for width rows.
 */
package org.valvoVo.components.entities;

import java.util.HashMap;

import org.valvoVo.components.map.Location;
import org.valvoVo.components.map.PointList;

public class RectangleScanner extends AbstractScanner {
	private int length;
	private int width;
	private int height;
	private int depth;

	public RectangleScanner(int length, int width) {
		this.length = length;
		this.width = width;
	}
	
	public RectangleScanner(int length, int width, int height, int depth) {
		this.length = length;
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	protected PointList scanMap(Location location, Orientation orientation, HashMap<Location, PointList> indexedLocations, 
			Entity excludedEntity) {
		Location l = location.duplicate();
		PointList points = scanPlan(l, orientation, indexedLocations, excludedEntity);
		
		// Scan up.
		for (int i = 1; i < height; i++) {
			l = LocationToolkit.moveUp(l);
			points.add(scanPlan(l, orientation, indexedLocations, excludedEntity));
		}
		
		// Returns to the starting level so the downward levels begin directly below it rather than
		// below the top level.
		l.setZ(location.getZ());
		
		// Scan down.
		for (int i = 0; i < depth; i++) {
			l = LocationToolkit.moveDown(l);
			points.add(scanPlan(l, orientation, indexedLocations, excludedEntity));
		}
		
		return points;
	}
	
	private PointList scanPlan(Location location, Orientation orientation, HashMap<Location, PointList> indexedLocations, 
			Entity excludedEntity) {
		PointList points = new PointList();
		Location l = location.duplicate();
		// Undone by the first row's turn, so the first row runs ahead. Example: facing North,
		// length 3 and width 2 scan three cells northward, step West, then scan three cells
		// southward.
		Orientation o = OrientationToolkit.rotateLeft(orientation, 2);

		// Scan the entire rectangle (length * width) row by row, turning back at each row end.
		for (int w = 0; w < width; w++) {
			if (w % 2 == 0) {
				o = OrientationToolkit.rotateRight(o, 2);
				
				// Moves only length - 1 times, so the walker ends on the row's last cell, from
				// which the sideways step starts the next row.
				for (int i = 0; i < length; i++) {
					// Cells absent from the index are skipped. Found lists are duplicated before
					// being added, with excludedEntity handed to add.
					PointList locationPoints = indexedLocations.get(l);
					if (locationPoints != null)
						points.add(locationPoints.duplicate(), excludedEntity);

					if (i < length - 1)
						l = LocationToolkit.moveForward(o, l);
				}

				if (w < width - 1) {
					o = OrientationToolkit.rotateLeft(o, 2);
					l = LocationToolkit.moveForward(o, l);
				}
			} else {
				if (w > 0)
					o = OrientationToolkit.rotateLeft(o, 2);
				
				for (int i = 0; i < length; i++) {
					PointList locationPoints = indexedLocations.get(l);
					if (locationPoints != null)
						points.add(locationPoints.duplicate(), excludedEntity);

					if (i < length - 1)
						l = LocationToolkit.moveForward(o, l);
				}

				if (w < width - 1) {
					o = OrientationToolkit.rotateRight(o, 2);
					l = LocationToolkit.moveForward(o, l);
				}
			}
		}

		// A length or width of zero returns an empty list.
		return points;
	}
}
