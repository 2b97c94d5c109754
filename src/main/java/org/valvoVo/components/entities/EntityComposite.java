/*
 * Composite entity that stores its children in the inherited list and keeps each child's parent
 * link in step with membership: adding points the child at this composite, and the removal paths
 * set the link back to null.
 */
package org.valvoVo.components.entities;

import org.valvoVo.util.ALAbstractList;

/**
 * Entity backed by a list of child entities.
 */
public abstract class EntityComposite extends ALAbstractList implements Entity {

    /**
     * Parent entity of the entity.
     */
    private Entity parent;


    public boolean addEntity(Entity entity) {
        // The former parent is saved so that, if addItem refuses the entity, its parent link is
        // put back and the entity is left as it was.
        Entity formerParent = entity.getParentEntity();
        entity.setParentEntity(this);
        if (this.addItem(entity) == true) {
            return true;
        } else {
            entity.setParentEntity(formerParent);
            return false;
        }
    }


    public Entity getEntity(int index) {
        return (Entity)this.getItem(index);
    }


    public int getEntitySize() {
        return this.size();
    }


    public Entity getParentEntity() {
        return this.parent;
    }


    public void setParentEntity(Entity parent) {
        this.parent = parent;
    }


    public Entity removeEntity(int index) {
        Entity entity = (Entity)this.removeItem(index);
        entity.setParentEntity(null);
        return entity;
    }


    public boolean removeEntity(Entity entity) {
        // The parent is cleared only when the entity was in this list, so an entity that belongs
        // to another composite keeps its parent.
        if (this.removeItem(entity) == true) {
            entity.setParentEntity(null);
            return true;
        } else {
            return false;
        }
    }


    public void removeAllEntities() {
        // As removeEntity does, the removed children no longer point back to this composite.
        for (int i = 0; i < this.size(); i++) {
            this.getEntity(i).setParentEntity(null);
        }
        this.clearItems();
    }
}
