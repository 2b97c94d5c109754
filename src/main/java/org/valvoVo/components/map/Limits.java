/*
 * Serializable bounds check for locations that can duplicate itself.
 */
package org.valvoVo.components.map;

import java.io.Serializable;

public interface Limits extends Serializable
{
    public boolean isOverLimits(Location location);
    public Limits duplicate();
}
