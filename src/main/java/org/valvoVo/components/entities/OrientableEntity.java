/*
 * Entity with an orientation that can be read and replaced.
 */
package org.valvoVo.components.entities;

public interface OrientableEntity extends Entity {
    Orientation getOrientation();
    void setOrientation(Orientation orientation);
}
