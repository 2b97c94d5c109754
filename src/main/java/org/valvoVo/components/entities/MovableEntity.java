/*
 * Entity that has both an orientation and a location and can move either to a location or through
 * an EntityMover.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.Location;

public interface MovableEntity extends OrientableEntity, LocalizableEntity {
    boolean move(Location to);
    boolean move(EntityMover mover);
}
