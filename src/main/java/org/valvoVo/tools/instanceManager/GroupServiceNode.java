/*
 * Service tree node inside a group, whose selectable class definitions are the model's group
 * services.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Service;

public class GroupServiceNode extends ServiceNode
{
	public GroupServiceNode()
	{
	}

	public GroupServiceNode(
		InstancePanel instancePanel, Service service)
	{
		super(instancePanel, service);
	}

	@Override
	public ArrayList<ClassDefinition> getClassDefinitions()
	{
		return getClassDefinitions(
			getInstancePanel().getInstance().getModel().getGroupServices());
	}
}
