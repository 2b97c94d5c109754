/*
 * Mover that asks the entity to move one cell opposite to the given orientation and returns
 * whether the entity accepted the move.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.Location;

public class MoveBackwardEntityMover extends EntityMover {
    @Override
    public boolean move(Orientation orientation, Location location, MovableEntity entity) {
        return entity.move(LocationToolkit.moveBackward(orientation, location));
    }
}
