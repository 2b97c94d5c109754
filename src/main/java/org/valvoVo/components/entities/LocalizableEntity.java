/*
 * Entity with a location that can be read and replaced.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.Location;

public interface LocalizableEntity extends Entity {
    Location getLocation();
    void setLocation(Location location);
}
