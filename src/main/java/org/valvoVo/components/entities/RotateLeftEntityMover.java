/*
 * Moves an entity by turning its given orientation one step left, ignoring location, and always
 * reports success.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.Location;

public class RotateLeftEntityMover extends EntityMover
{
    public boolean move(Orientation orientation, Location location, MovableEntity entity)
    {
        entity.setOrientation(OrientationToolkit.rotateLeft(orientation));
        return true;
    }
}
