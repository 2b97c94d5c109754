package org.valvoVo.tools.modelComposer;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.ServiceClassDefinition;

/**
 * Factory for service class definitions.
 * 
 */
final class ServiceClassDefinitionFactory extends ClassDefinitionFactory {

	/**
	 * Creates the factory.
	 */
	public ServiceClassDefinitionFactory() {
	}

	/**
	 * Each call returns a new ServiceClassDefinition.
	 */
	public ClassDefinition newInstance() {
		return new ServiceClassDefinition();
	}
}
