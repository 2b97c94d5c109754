/*
 * Builds a RefreshableScanner around a RectangleScanner. The scanner is placed either at an
 * explicit location, orientation and map with an entity to exclude, or tied to a living entity and
 * a map. The two-size forms leave height and depth at 0, so only the starting level is scanned.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.ALMap;
import org.valvoVo.components.map.Location;

public class RectangleRefreshableScanner extends RefreshableScanner {
	public RectangleRefreshableScanner(int length, int width, Location location, Orientation orientation, ALMap map,
			Entity excludedEntity) {
		super(new RectangleScanner(length, width), location, orientation, map, excludedEntity);
	}
	
	public RectangleRefreshableScanner(int length, int width, int height, int depth, Location location,
			Orientation orientation, ALMap map, Entity excludedEntity) {
		super(new RectangleScanner(length, width, height, depth), location, orientation, map, excludedEntity);
	}
	
	public RectangleRefreshableScanner(int length, int width, LivingEntity entity, ALMap map) {
		super(new RectangleScanner(length, width), entity, map);
	}
	
	public RectangleRefreshableScanner(int length, int width, int height, int depth, LivingEntity entity, ALMap map) {
		super(new RectangleScanner(length, width, height, depth), entity, map);
	}
}
