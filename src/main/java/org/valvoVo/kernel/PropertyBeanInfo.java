/*
 * Supplies JavaBeans property descriptors for an ALComponent class, built only from public getters
 * marked with ALProperty and optionally narrowed to one group. getPropertyDescriptors walks the
 * class's methods and makes a descriptor for each annotated is or get method. It keeps those that
 * pass isGroupMember. Each kept descriptor is handed to the addingPropertyDescriptor hook, which
 * subclasses can override to adjust it before the array is returned.
 */
package org.valvoVo.kernel;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class PropertyBeanInfo extends SimpleBeanInfo {

    private Class<? extends ALComponent> component;
    /**
     * A null or blank group means no filtering. Otherwise it is matched, ignoring case, against
     * the annotation's comma-separated groups.
     */
    private String group;

    public PropertyBeanInfo(Class<? extends ALComponent> component) {
        this.component = component;
    }

    public PropertyBeanInfo(Class<? extends ALComponent> component, String group) {
        this.component = component;
        this.group = group;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor descriptor = null;
        ArrayList<PropertyDescriptor> dl = new ArrayList();
        Method [] methods = this.component.getMethods();
        try {
            for (int i = 0; i < methods.length; i++) {
                Method m = methods[i];
                if (m.getAnnotation(ALProperty.class) != null) {
                    descriptor = null;
                    if (m.getName().startsWith("is")) {
                        // Creating the descriptor needs both a getter and a setter. A missing one
                        // throws IntrospectionException, which ends the whole scan as a
                        // KernelException instead of skipping that property.
                        descriptor = new PropertyDescriptor(m.getName().substring(2), this.component);
                    } else if (m.getName().startsWith("get")) {
                        descriptor = new PropertyDescriptor(m.getName().substring(3), this.component);
                    }
                    if (descriptor != null && this.isGroupMember(descriptor, this.group)) {
                        this.addingPropertyDescriptor(descriptor);
                        dl.add(descriptor);
                    }
                }
            }
        } catch (IntrospectionException ex) {
            throw new KernelException(ex);
        }
        PropertyDescriptor [] p = new PropertyDescriptor[dl.size()];
        for (int i = 0; i < dl.size(); i++) {
            p[i] = dl.get(i);
        }
        return p;
    }

    protected void addingPropertyDescriptor(PropertyDescriptor proDescriptor) {
    }

    private boolean isGroupMember(PropertyDescriptor descriptor, String group) {
        if (group == null || group.trim().length() == 0) {
            return true;
        } else {
            // Lower-casing here and in splitGroups makes the match ignore case; for example, group
            // "Display" matches groups "layout, display".
            group = group.toLowerCase();
            return isGroupMember(
                    group,
                    this.splitGroups(descriptor.getReadMethod().getAnnotation(
                    ALProperty.class).groups()));
        }
    }

    private boolean isGroupMember(String group, String [] groups) {
        for (int i = 0; i < groups.length; i++) {
            if (group.equals(groups[i])) {
                return true;
            }
        }
        return false;
    }

    private String[] splitGroups(String groups) {
        if (groups != null && groups.trim().length() != 0) {
            // All spaces are removed before splitting, so " a , b " gives [a, b]. A blank or null
            // string yields an empty array, so nothing is a member.
            return groups.replace(" ", "").toLowerCase().split(",");
        } else {
            return new String[]{};
        }
    }
}
