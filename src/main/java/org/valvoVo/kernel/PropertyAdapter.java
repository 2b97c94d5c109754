/*
 * Exposes the getters of a wrapped object that carry ALProperty as a PropertyList, and writes such
 * a list back through the matching setters. Both getProperties and setProperties start from
 * extractAnnotatedProperties. It scans the object's public methods, names each property after its
 * getter and pairs it with the read and write methods found by JavaBeans introspection.
 * getProperties puts a synthetic ClassName entry in front and fills the rest by calling each read
 * method. setProperties skips that entry and calls write methods by name. Failures are logged to
 * the Kernel error log rather than thrown, so a bad property is left out, left unread or left
 * unset.
 */
package org.valvoVo.kernel;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

public class PropertyAdapter {

    private Object object;

    public PropertyAdapter(Object object) {
        this.object = object;
    }

    public PropertyList getProperties() {
        PropertyList properties = extractAnnotatedProperties();
        Property classNameProperty = new Property();
        classNameProperty.setName("ClassName");
        classNameProperty.setDisplayName("Class Name");
        classNameProperty.setValue(object.getClass().getName());
        // The class name goes at index 0, so the loop below starts at 1. Every later entry came
        // from extractAnnotatedProperties, and the AnnotatedProperty cast relies on that.
        properties.insert(0, classNameProperty);
        for (int i = 1; i < properties.size(); i++) {
            AnnotatedProperty property = (AnnotatedProperty) properties.get(i);
            try {
                // Invokes the getter with no arguments. Any exception, including one thrown by the
                // getter itself, only logs the property name and leaves that entry's value unset.
                property.setValue(property.getReadMethod().invoke(object));
            } catch (Exception exception) {
                ALSystem.logs.log(new ErrorLog("Kernel", "Cannot get the value of the property " + property.getName() + "."));
            }
        }
        return properties;
    }

    public void setProperties(PropertyList properties) {
        PropertyList annotatedProperties = extractAnnotatedProperties();
        for (int i = 0; i < properties.size(); i++) {
            Property property = properties.get(i);
            // ClassName is only produced by getProperties and has no setter behind it, so it is
            // skipped rather than reported as not found.
            if (!property.getName().equals("ClassName")) {
                // Lookup is by the exact name derived from the getter; for example,
                // isMainComponent gives MainComponent.
                Property annotatedProperty = annotatedProperties.find(property.getName());
                if (annotatedProperty == null) {
                    ALSystem.logs.log(new ErrorLog("Kernel", "Property " + property.getName() + " not found."));
                }
                else {
                    // The stored value is passed as the setter's single argument. A property with
                    // no setter, or a value of the wrong type, ends in the catch and is logged.
                    try {
                        ((AnnotatedProperty) annotatedProperty).getWriteMethod().invoke(object, property.getValue());
                    } catch (Exception exception) {
                        ALSystem.logs.log(new ErrorLog("Kernel", "Cannot set the" +
                                " value of the property " + property.getName() + "."));
                    }
                }
            }
        }
    }

    private PropertyList extractAnnotatedProperties() {
        PropertyList properties = new PropertyList();
        // getMethods returns public methods including inherited ones, so annotated getters
        // declared in superclasses are picked up too.
        Method[] methods = object.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            // Only annotated methods whose names start with get or is are considered; other
            // annotated methods are ignored without a log entry.
            if (method.isAnnotationPresent(ALProperty.class) &&
                    (method.getName().startsWith("get") || method.getName().startsWith("is"))) {
                if (method.getParameterTypes().length != 0) {
                    ALSystem.logs.log(new ErrorLog("Kernel",
                            "Invalid number of parameters for the method " + method.getName() + "."));
                }
                else if (method.getReturnType().getName().equals("void")) {
                    ALSystem.logs.log(new ErrorLog("Kernel",
                            "Invalid return type for the method " + method.getName() + "."));
                }
                else {
                    AnnotatedProperty property = new AnnotatedProperty();
                    if (method.getName().startsWith("get")) {
                        // Strips the prefix: getOrder becomes Order, and isMainComponent becomes
                        // MainComponent.
                        property.setName(method.getName().substring(3));
                    }
                    else {
                        property.setName(method.getName().substring(2));
                    }
                    String displayName = method.getAnnotation(ALProperty.class).displayName();
                    String groups = method.getAnnotation(ALProperty.class).groups();
                    // Blank annotation values are ignored, so the property keeps its own default
                    // display name or groups.
                    if (displayName.trim().length() != 0) {
                        property.setDisplayName(displayName);
                    }
                    if (groups.trim().length() != 0) {
                        property.setGroups(groups);
                    }
                    try {
                        // The descriptor looks for an is or get method and a set method for the
                        // name. If either is missing it throws IntrospectionException, which is
                        // logged, and the property is dropped from the list.
                        PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
                                property.getName(), object.getClass());
                        property.setReadMethod(propertyDescriptor.getReadMethod());
                        property.setWriteMethod(propertyDescriptor.getWriteMethod());
                        properties.add(property);
                    } catch (IntrospectionException exception) {
                        ALSystem.logs.log(new ErrorLog("Kernel", exception));
                    }
                }
            }
        }
        return properties;
    }

}
