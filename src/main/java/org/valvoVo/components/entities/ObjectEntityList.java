/*
 * List of ObjectEntity items that also acts as an Entity. Adding an item sets its parent to this
 * list, and removing it sets the parent back to null. The typed add, get and remove methods
 * delegate to the Entity methods, and adding anything that is not an ObjectEntity returns false.
 */
package org.valvoVo.components.entities;

import org.valvoVo.util.ALAbstractList;

public class ObjectEntityList extends ALAbstractList implements Entity {
    private Entity parent;

    public boolean add(ObjectEntity object) {
        return addEntity(object);
    }

    public ObjectEntity get(int index) {
        return (ObjectEntity)getItem(index);
    }

    public ObjectEntity remove(int index) {
        return (ObjectEntity)removeEntity(index);
    }

    public boolean remove(ObjectEntity object) {
        return removeEntity(object);
    }

    public boolean addEntity(Entity entity) {
        if (entity instanceof ObjectEntity)
            if (addItem(entity)) {
                entity.setParentEntity(this);
                return true;
            } else return false;
        else return false;
    }

    public Entity getEntity(int index) {
        return (Entity)getItem(index);
    }

    public int getEntitySize() {
        return size();
    }

    public Entity getParentEntity() {
        return parent;
    }

    public void setParentEntity(Entity parent) {
        this.parent = parent;
    }

    public Entity removeEntity(int index) {
        Entity entity = (Entity)removeItem(index);
        entity.setParentEntity(null);
        return entity;
    }

    public boolean removeEntity(Entity entity) {
        // An entity that is not in the list makes this return false and keeps its parent.
        if (removeItem(entity)) {
            entity.setParentEntity(null);
            return true;
        } else return false;
    }

    public void removeAllEntities() {
        // As the remove methods do, the removed items no longer point back to this list.
        for (int i = 0; i < size(); i++) getEntity(i).setParentEntity(null);
        clearItems();
    }
}
