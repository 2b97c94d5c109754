/*
 * Keeps an Instance for subclasses, each of which builds a list of class definitions from it on
 * request.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Instance;

public abstract class ClassDefinitionDelegate
{
	public ClassDefinitionDelegate(Instance instance)
	{
		this.instance = instance;
	}

	protected Instance getInstance()
	{
		return instance;
	}

	public abstract ArrayList<ClassDefinition> getClassDefinition();

	private Instance instance;
}
