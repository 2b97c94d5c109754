/*
 * A service node whose creatable class definitions are the instance services declared by the model
 * of the panel's current instance.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Service;

public class InstanceServiceNode extends ServiceNode {

    public InstanceServiceNode() {
    }

    public InstanceServiceNode(InstancePanel instancePanel, Service service) {
        super(instancePanel, service);
    }

    @Override
    public ArrayList<ClassDefinition> getClassDefinitions() {
        // Read through the panel on each call, so it follows whatever instance the panel holds
        // now.
        return getClassDefinitions(getInstancePanel().getInstance().getModel().getInstanceServices());
    }
}
