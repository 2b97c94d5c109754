package org.valvoVo.components.entities;

import org.valvoVo.components.map.Location;

/**
 * Moves entities on a map.
 */
public abstract class EntityMover {

    /**
     * Moves an entity from a location in the given orientation.
     *
     * @param   orientation  Direction of the move
     * @param   location     Source location of the move
     * @param   entity       Entity to move
     * @return               true if the entity has been moved
     */
    public abstract boolean move(Orientation orientation, Location location, MovableEntity entity);
}
