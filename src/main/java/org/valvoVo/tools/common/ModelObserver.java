/*
 * Callback interface through which ModelNotifier delivers close, update and delete events for a
 * ModelInfo.
 */
package org.valvoVo.tools.common;

import org.valvoVo.kernel.ModelInfo;

public interface ModelObserver {
    public void closeModel( ModelInfo modelInfo );
    public void updateModel( ModelInfo modelInfo );
    public void deleteModel( ModelInfo modelInfo );
}
