/*
 * Supplies the model's group service class definitions as a ClassDefinition list, read from the
 * instance's model at each call.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.ServiceClassDefinition;

public class GroupServicesCDDelegate extends ClassDefinitionDelegate
{
	public GroupServicesCDDelegate(Instance instance)
	{
		super(instance);
	}

	@Override
	public ArrayList<ClassDefinition> getClassDefinition()
	{
		return ServiceClassDefinition.convertTo(
			getInstance().getModel().getGroupServices());
	}
}
