package org.valvoVo.components.entities;

/**
 * Entity that can contain other entities and has a parent entity.
 */
public interface Entity {


    /**
     * Returns false when the entity is not added.
     */
    boolean addEntity(Entity entity);


    Entity getEntity(int index);


    int getEntitySize();


    void removeAllEntities();


    Entity getParentEntity();


    void setParentEntity(Entity parent);


    /**
     * Removal by position; the overload below removes by reference.
     */
    Entity removeEntity(int index);


    boolean removeEntity(Entity entity);
}
