package org.valvoVo.events;

/**
 * <p>Title: Event</p>
 * <p>Description: An event fired through an EventDispatcher, with the object that fired it.</p>
 */
public abstract class Event {
  private Object source;

  public void setSource(Object source) {
    this.source = source;
  }
}
