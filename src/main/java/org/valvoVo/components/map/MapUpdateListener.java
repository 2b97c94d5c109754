/*
 * Callback passed the map whose contents have changed.
 */
package org.valvoVo.components.map;

public interface MapUpdateListener
{
    void updated(ALMap map);
}
