/*
 * Callback passed the scanner whose entity list has just changed.
 */
package org.valvoVo.components.entities;

public interface ScanChangeListener
{
    public void changed(RefreshableScanner scanner);
}
