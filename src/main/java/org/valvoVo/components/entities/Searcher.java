/*
 * Interruptible lookup of an entity by its class.
 */
package org.valvoVo.components.entities;

public interface Searcher
{
   LocalizableEntity search(Class<? extends LocalizableEntity> classDef);
   boolean isInterrupted();
   void interrupt();
}
