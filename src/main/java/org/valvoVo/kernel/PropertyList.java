/*
 * Holds Property items on top of ALAbstractList's storage and adds lookup, update and copying by
 * name.
 */
package org.valvoVo.kernel;

import org.valvoVo.util.ALAbstractList;

public class PropertyList extends ALAbstractList {

    /**
     * Default constructor
     */
    public PropertyList() {
    }

    public boolean add(Property property) {
        return this.addItem(property);
    }

    public void insert(int index, Property property) {
        this.insertItem(index, property);
    }

    public Property get(int index) {
        return (Property) this.getItem(index);
    }

    /**
     * Updates the first property with this name, or appends a new one when none exists, so
     * repeated calls with one name add at most one entry.
     */
    public void set(String name, String value) {
        Property property = this.find(name);
        if (property == null) {
            property = new Property();
            property.setName(name);
            this.add(property);
        }
        property.setValue(value);
    }

    public boolean remove(Property property) {
        return this.removeItem(property);
    }

    public Property remove(int index) {
        return (Property) this.removeItem(index);
    }

    /**
     * A linear scan that returns the first exact, case-sensitive name match, or null when there is
     * none.
     */
    public Property find(String name) {
        Property property;
        for (int i = 0; i < this.size(); i++) {
            property = (Property) this.getItem(i);
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    /**
     * Builds a new list holding each property's duplicate, in the same order.
     */
    public PropertyList duplicate() {
        PropertyList list = new PropertyList();
        for (int i = 0; i < this.size(); i++) {
            list.add(this.get(i).duplicate());
        }
        return list;
    }
}
