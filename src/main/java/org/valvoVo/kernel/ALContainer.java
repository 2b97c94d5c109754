package org.valvoVo.kernel;

/**
 * <p>Title: ALContainer</p>
 * <p>Description: Kernel components holding a list of services and groups</p>
 */

public interface ALContainer extends ALComponent {
  /**
   * The service locator searches these lists while walking up the component tree.
   */
  public ServiceList getServices();
  public GroupList getGroups();
}
