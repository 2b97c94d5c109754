package org.valvoVo.components.entities;

import java.util.ArrayList;
import java.util.HashMap;

import org.valvoVo.components.map.ALPoint;
import org.valvoVo.components.map.Location;
import org.valvoVo.components.map.PointList;
import org.valvoVo.components.map.Snapshot;

/**
 * Base scanner collecting the localizable entities found by a map scan.
 */
public abstract class AbstractScanner implements EntityScanner {

    /**
     * Scans the snapshot and returns the list of objects found.
     *
     * @param   location  Source location of the scan
     * @param   snapshot  Snapshot of the map to use for the scan
     * @param   orientation Direction and depth of the scan
     * @return            Points found
     */
    public ArrayList<LocalizableEntity> scan(Location location, Orientation orientation, Snapshot snapshot) {
        // A null excluded entity means nothing is excluded.
        return this.scan(location, orientation, snapshot, null);
    }


    /**
     * Scans the snapshot and returns the list of objects found, excluding a specified
     * entity.
     *
     * @param   location        Source location of the scan
     * @param   snapshot        Snapshot of the map to use for the scan
     * @param   orientation     Direction and depth of the scan
     * @param   excludedEntity  Entity to exclude from the scan
     * @return                  Points found
     */
    public ArrayList<LocalizableEntity> scan(Location location, Orientation orientation, Snapshot snapshot, Entity excludedEntity) {
        // The snapshot is indexed again on every scan, so the result reflects this snapshot only.
        PointList points = this.scanMap(location, orientation, this.indexLocations(snapshot), excludedEntity);
        ArrayList<LocalizableEntity> entities = new ArrayList<LocalizableEntity>();
        for (int i = 0; i < points.size(); i++) {
            ALPoint point = points.get(i);
            // Objects that are not localizable entities are skipped. An entity covering several
            // points is listed once, at the position of its first point.
            if ((point.getObject() instanceof LocalizableEntity) && (entities.contains(point.getObject()) == false)) {
                entities.add((LocalizableEntity)point.getObject());
            }
        }
        return entities;
    }


    /**
     * Scans the snapshot and returns the list of points found.
     *
     * @param   location        Source location of the scan
     * @param   indexedLocations Locations indexed by coordinates
     * @param   excludedEntity  Entity to exclude from the scan
     * @param   orientation     Direction and depth of the scan
     * @return                  Points found
     */
    protected abstract PointList scanMap(Location location, Orientation orientation, HashMap<Location, PointList> indexedLocations, Entity excludedEntity);

    /**
     * Index the snapshot of the map by its locations.
     *
     * @param   snapshot  Snapshot of the map to index
     * @return            Points of the snapshot grouped by location
     */
    private HashMap<Location, PointList> indexLocations(Snapshot snapshot) {
        // Groups points by location, relying on the equality of Location keys. For example, three
        // points, two of them at one location, give two keys, one of which holds a list of two.
        HashMap<Location, PointList> indexedLocations = new HashMap<Location, PointList>();
        PointList points = snapshot.getPoints();
        for (int i = 0; i < points.size(); i++) {
            ALPoint point = points.get(i);
            if (indexedLocations.containsKey(point.getLocation()) == true) {
                indexedLocations.get(point.getLocation()).add(point);
            } else {
                PointList indexedPoints = new PointList();
                indexedPoints.add(point);
                indexedLocations.put(point.getLocation(), indexedPoints);
            }
        }
        return indexedLocations;
    }
}
