package org.valvoVo.components.entities;

import java.util.ArrayList;

import org.valvoVo.components.map.Location;
import org.valvoVo.components.map.Snapshot;

/**
 * Scanner looking for localizable entities in a snapshot of a map.
 */
public interface EntityScanner {

    /**
     * Scans the snapshot and returns the list of objects found.
     *
     * @param   location  Source location of the scan
     * @param   snapshot  Snapshot of the map to use for the scan
     * @param   orientation Direction and depth of the scan
     * @return            Objects found
     */
    ArrayList<LocalizableEntity> scan(Location location, Orientation orientation, Snapshot snapshot);

    /**
     * Scans the snapshot and returns the list of objects found, excluding a specified
     * entity.
     *
     * @param   location  Source location of the scan
     * @param   snapshot  Snapshot of the map to use for the scan
     * @param   orientation Direction and depth of the scan
     * @param   excludedEntity  Entity to exclude from the scan
     * @return            Points found
     */
    ArrayList<LocalizableEntity> scan(Location location, Orientation orientation, Snapshot snapshot, Entity excludedEntity);
}
