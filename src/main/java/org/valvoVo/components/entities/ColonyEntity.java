/*
 * Composite entity whose addEntity accepts only LivingEntity children and returns false for any
 * other, and whose draw asks each child that is a DrawableEntity to draw itself on the given map,
 * skipping the rest.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.ALMap;

/**
 * Entity composed of living entities only.
 */
public class ColonyEntity extends EntityComposite implements DrawableEntity {

    public boolean addEntity(Entity entity) {
        if (entity instanceof LivingEntity) {
            return super.addEntity(entity);
        } else {
            return false;
        }
    }


    public void draw(ALMap map) {
        for (int i = 0; i < this.getEntitySize(); i++) {
            if (this.getEntity(i) instanceof DrawableEntity) {
                ((DrawableEntity)this.getEntity(i)).draw(map);
            }
        }
    }
}
