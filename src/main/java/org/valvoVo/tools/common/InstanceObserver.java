/*
 * Receives the rename and deletion notices that InstanceNotifier passes on.
 */
package org.valvoVo.tools.common;

import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;

public interface InstanceObserver
{
    void renameInstance(Instance instance);
    void deletingInstance(InstanceInfo instance);
}
