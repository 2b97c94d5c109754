/*
 * Convenience subclass that pairs a RefreshableScanner with a LineScanner built from the given
 * dimensions. The two-dimension forms scan one layer, and the four-dimension forms add height and
 * depth layers. Each shape comes in two variants: one takes an explicit location, orientation and
 * excluded entity, and the other takes a LivingEntity that is passed to the other superclass
 * constructor.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.ALMap;
import org.valvoVo.components.map.Location;

public class LineRefreshableScanner extends RefreshableScanner {
    public LineRefreshableScanner(int length, int width, Location location, Orientation orientation, ALMap map, Entity excludedEntity) {
        super(new LineScanner(length, width), location, orientation, map, excludedEntity);
    }

    public LineRefreshableScanner(int length, int width, int height, int depth, Location location, Orientation orientation, ALMap map, Entity excludedEntity) {
        super(new LineScanner(length, width, height, depth), location, orientation, map, excludedEntity);
    }

    public LineRefreshableScanner(int length, int width, LivingEntity entity, ALMap map) {
        super(new LineScanner(length, width), entity, map);
    }

    public LineRefreshableScanner(int length, int width, int height, int depth, LivingEntity entity, ALMap map) {
        super(new LineScanner(length, width, height, depth), entity, map);
    }
}
