/*
 * Callback that a Region calls with itself after its contents change.
 */
package org.valvoVo.components.map;

public interface RegionUpdateListener {

  public void updated(Region region);
}
