/*
 * Mover that asks the entity to move one level down; the orientation is not used.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.Location;

public class MoveDownEntityMover extends EntityMover {
    @Override
    public boolean move(Orientation orientation, Location location, MovableEntity entity) {
        return entity.move(LocationToolkit.moveDown(location));
    }
}
