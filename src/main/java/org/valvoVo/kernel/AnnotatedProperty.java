/*
 * A Property reached by reflection: it holds a read Method and a write Method for the property's
 * value, and either stays null until it is set.
 */
package org.valvoVo.kernel;

import java.lang.reflect.Method;

/**
 * <p>Title: AnnotatedProperty</p>
 * <p>Description: Properties in RunnableComposite objects, initialized by annotations</p>
 */

public class AnnotatedProperty extends Property {
  private Method readMethod, writeMethod;

  public Method getReadMethod() {
    return readMethod;
  }

  public void setReadMethod(Method getMethod) {
    this.readMethod = getMethod;
  }

  public Method getWriteMethod() {
    return writeMethod;
  }

  public void setWriteMethod(Method setMethod) {
    this.writeMethod = setMethod;
  }
}
