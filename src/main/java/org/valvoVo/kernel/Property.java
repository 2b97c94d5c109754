package org.valvoVo.kernel;

/**
 * A named value of a component, with the name shown to the user and the groups it belongs to.
 */
public class Property {
    private String name;
    private String displayName;
    private String groups;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name is shown when no display name is set.
     */
    public String getDisplayName() {
        return (displayName == null) ? name : displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * A plain Property with the same fields; the value itself is shared.
     */
    public Property duplicate() {
        Property property = new Property();
        property.name = name;
        property.displayName = displayName;
        property.groups = groups;
        property.value = value;
        return property;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
