/*
 * Contract for nodes of the kernel's component tree: each node has a key, an index-addressed list
 * of child components, a parent link, and release and key-reset operations.
 */
package org.valvoVo.kernel;

/**
 * <p>Title: Artificial Life Kernel</p>
 * <p>Description: Elementary functionality of kernel components</p>
 */

public interface ALComponent {
  public Object getKey();
  public void setKey(Object key);
  public void resetKeys();
  public boolean addALComponent(ALComponent alc);
  public ALComponent getALComponent(int index);
  public int getALComponentSize();
  public ALComponent getParentALComponent();
  public void setParentALComponent(ALComponent parentALComponent);
  public ALComponent removeALComponent(int index);
  public boolean removeALComponent(ALComponent alc);
  public void release();
}
