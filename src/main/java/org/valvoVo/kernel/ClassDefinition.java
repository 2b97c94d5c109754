/*
 * Describes a class by name, together with a display name, a description and a key. Subclasses
 * decide which class names are valid and supply the root class. duplicate builds a new instance of
 * the same concrete type through ClassToolkit and copies the name, description and class name, but
 * not the key.
 */
package org.valvoVo.kernel;

import org.valvoVo.util.ClassToolkit;

/**
 * <p>Title: ClassDefinition</p>
 * <p>Description: Abstract ClassDefinition</p>
 */

public abstract class ClassDefinition {
  private Object key;
  private String name;
  private String description;
  private String className;

  public Object getKey() {
    return key;
  }

  public void setKey(Object key) {
    this.key = key;
  }

  public abstract void resetKeys();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public abstract boolean isValid(String className);

  public abstract Class getRootClass();

  /**
   * Checks the stored class name against the subclass's rule; a null name is passed through
   * unchanged.
   */
  public boolean isValid() {
    return isValid(className);
  }

  public ClassDefinition duplicate() {
    ClassDefinition cd = (ClassDefinition) ClassToolkit.newInstance(getClass());
    cd.setName(getName());
    cd.setDescription(getDescription());
    cd.setClassName(getClassName());
    return cd;
  }

  protected boolean isTypeOf(String className, Class type) {
    return ClassToolkit.isTypeOf(className,type);
  }

  public String toString() {
    return name;
  }
}
