/*
 * Placeholder entity that marks a location outside the map's limits. LivingEntity.scanLocation
 * returns one at a copy of the probed location in place of the map's contents. It holds only a
 * location and never has children, so getEntitySize reports zero and each other child or parent
 * operation throws UnsupportedOperationException.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.Location;

public class LimitEntity implements LocalizableEntity {
    private Location location;

    /**
     * Leaves location null until setLocation is called.
     */
    public LimitEntity() {}

    public LimitEntity(Location location) {
        this.location = location;
    }

    public boolean addEntity(Entity entity) {
        throw new UnsupportedOperationException();
    }

    public Entity getEntity(int index) {
        throw new UnsupportedOperationException();
    }

    public int getEntitySize() {
        return 0;
    }

    public Entity getParentEntity() {
        throw new UnsupportedOperationException();
    }

    public void setParentEntity(Entity parent) {
        throw new UnsupportedOperationException();
    }

    public Entity removeEntity(int index) {
        throw new UnsupportedOperationException();
    }

    public boolean removeEntity(Entity entity) {
        throw new UnsupportedOperationException();
    }

    public void removeAllEntities() {
        throw new UnsupportedOperationException();
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
