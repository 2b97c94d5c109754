/*
 * Contract for objects that expose their views as a ViewList.
 */
package org.valvoVo.kernel;

public interface Viewable {
    ViewList getViews();
}
