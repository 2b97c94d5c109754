/*
 * Gives the class definitions for an instance's services by converting the instance services
 * declared by the instance's model, on each request.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.ServiceClassDefinition;

public class InstanceServicesCDDelegate extends ClassDefinitionDelegate {

    public InstanceServicesCDDelegate(Instance instance) {
        super(instance);
    }

    @Override
    public ArrayList<ClassDefinition> getClassDefinition() {
        return ServiceClassDefinition.convertTo(getInstance().getModel().getInstanceServices());
    }
}
