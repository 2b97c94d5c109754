/*
 * Default tree node. Children live in an ArrayList, and adding or removing a child also sets or
 * clears that child's parent link so both sides agree. resetKeys and release recurse depth-first
 * through every child.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

/**
 * <p>Title: ALComposite</p>
 * <p>Description: Composite components hold elements of the artificial life model</p>
 */

public abstract class ALComposite implements ALComponent {
  private Object key;
  private ArrayList<ALComponent> components = new ArrayList<ALComponent>();
  private ALComponent parent;

  public Object getKey() {
    return key;
  }

  public void setKey(Object key) {
    this.key = key;
  }

  /**
   * Clears this node's key and, recursively, the key of every descendant.
   */
  public void resetKeys() {
    key = null;
    for(int i = 0; i < components.size(); i++)
      components.get(i).resetKeys();
  }

  public void release() {
    for(int i = 0; i < components.size(); i++)
      components.get(i).release();
  }

  public boolean addALComponent(ALComponent alc) {
    if(components.add(alc)) {
      alc.setParentALComponent(this);
      return true;
    }
    return false;
  }

  public ALComponent getALComponent(int index) {
    return components.get(index);
  }

  public int getALComponentSize() {
    return components.size();
  }

  public ALComponent getParentALComponent() {
    return parent;
  }

  public void setParentALComponent(ALComponent parentALComponent){
    parent = parentALComponent;
  }

  public ALComponent removeALComponent(int index) {
    // A bad index throws IndexOutOfBoundsException before any parent link is touched.
    ALComponent alc = components.remove(index);
    alc.setParentALComponent(null);
    return alc;
  }

  public boolean removeALComponent(ALComponent alc) {
    // ArrayList.remove drops only the first equal element, and the parent link is cleared only
    // when a match was found.
    if(components.remove(alc)) {
      alc.setParentALComponent(null);
      return true;
    }
    return false;
  }
}
