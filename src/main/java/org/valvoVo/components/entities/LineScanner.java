/*
 * Collects the map points inside a box laid out from a location and orientation. scanPlan walks
 * one layer in a zigzag of strips, and scanMap stacks such layers above and below the start.
 * Points are read from a location-indexed map passed in, and each found list is duplicated before
 * it is added along with the excluded entity.
 */
package org.valvoVo.components.entities;

import java.util.HashMap;

import org.valvoVo.components.map.Location;
import org.valvoVo.components.map.PointList;

public class LineScanner extends AbstractScanner {
    private int length;
    private int width;
    /**
     * With the two-argument constructor, height and depth stay 0, so only the starting layer is
     * scanned.
     */
    private int height;
    private int depth;

    public LineScanner(int length, int width) {
        this.length = length;
        this.width = width;
    }

    public LineScanner(int length, int width, int height, int depth) {
        this.length = length;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    @Override
    protected PointList scanMap(Location location, Orientation orientation, HashMap<Location, PointList> indexedLocations, Entity excludedEntity) {
        Location l = location.duplicate();

        PointList points = scanPlan(l, orientation, indexedLocations, excludedEntity);

        // Height counts the starting layer, so height 3 adds layers at z+1 and z+2. Depth counts
        // only layers below, so depth 2 adds z-1 and z-2.
        for (int i = 1; i < height; i++) {
            l = LocationToolkit.moveUp(l);
            points.add(scanPlan(l, orientation, indexedLocations, excludedEntity));
        }

        // Resets to the starting height, so the downward layers begin just below the first layer
        // rather than below the top one.
        l.setZ(location.getZ());

        for (int i = 0; i < depth; i++) {
            l = LocationToolkit.moveDown(l);
            points.add(scanPlan(l, orientation, indexedLocations, excludedEntity));
        }

        return points;
    }

    // Walks the plane in a zigzag: one line of the given length per unit of width, alternating direction.
    private PointList scanPlan(Location location, Orientation orientation, HashMap<Location, PointList> indexedLocations, Entity excludedEntity) {
        PointList points = new PointList();
        Location l = location.duplicate();
        // Turns two steps, moves half the width that way and turns back, so the first strip starts
        // beside the location. Each later strip is reached with one sideways step back across;
        // width 3 gives half 1, so the strips lie at offsets 1, 0 and -1.
        int half = width / 2;
        Orientation o = OrientationToolkit.rotateLeft(orientation, 2);
        l = LocationToolkit.moveForward(o, l, half);
        o = OrientationToolkit.rotateRight(o, 2);

        for (int w = 0; w < width; w++) {
            if (w % 2 == 0) {
                // Strips after the first at even indexes turn back to the original facing, undoing
                // the turn taken for the sideways step.
                if (w > 0) o = OrientationToolkit.rotateLeft(o, 2);
                for (int i = 0; i < length; i++) {
                    PointList locationPoints = indexedLocations.get(l);
                    // Cells with no entry in the index add nothing.
                    if (locationPoints != null) points.add(locationPoints.duplicate(), excludedEntity);
                    // No step is taken after a strip's last cell, so the sideways move starts from
                    // that strip's end.
                    if (i < length - 1) l = LocationToolkit.moveForward(o, l);
                }

                if (w < width - 1) {
                    o = OrientationToolkit.rotateRight(o, 2);
                    l = LocationToolkit.moveForward(o, l);
                }
            } else {
                // Odd strips turn once more from the sideways heading, so they walk back against
                // the original facing and form the zigzag.
                o = OrientationToolkit.rotateRight(o, 2);
                for (int i = 0; i < length; i++) {
                    PointList locationPoints = indexedLocations.get(l);
                    if (locationPoints != null) points.add(locationPoints.duplicate(), excludedEntity);
                    if (i < length - 1) l = LocationToolkit.moveForward(o, l);
                }

                if (w < width - 1) {
                    o = OrientationToolkit.rotateLeft(o, 2);
                    l = LocationToolkit.moveForward(o, l);
                }
            }
        }

        return points;
    }
}
