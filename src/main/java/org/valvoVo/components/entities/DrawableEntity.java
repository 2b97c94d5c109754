package org.valvoVo.components.entities;

import org.valvoVo.components.map.ALMap;

/**
 * Entity that can be drawn on a map.
 */
public interface DrawableEntity extends Entity {

    /**
     * Draws this entity onto the given map.
     */
    void draw(ALMap map);
}
