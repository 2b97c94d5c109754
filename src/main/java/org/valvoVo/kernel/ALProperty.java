package org.valvoVo.kernel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Title: Annotation for Properties</p>
 * <p>Description: Used to declare properties in RunnableComposite object</p>
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ALProperty {
  /**
   * Kept at runtime so getters marked like those in ALProcess can be found by reflection.
   */
  String displayName() default "";
  String groups() default "";
}
