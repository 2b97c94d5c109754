/*
 * Mover that asks the entity to move one cell in the direction of the given orientation and
 * returns its result.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.Location;

public class MoveForwardEntityMover extends EntityMover {
    @Override
    public boolean move(Orientation orientation, Location location, MovableEntity entity) {
        return entity.move(LocationToolkit.moveForward(orientation, location));
    }
}
