package org.valvoVo.tools.modelComposer;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.ProcessClassDefinition;

/**
 * Factory for process class definitions.
 *
 */
final class ProcessClassDefinitionFactory extends ClassDefinitionFactory {

	/**
	 * Creates a factory.
	 */
	public ProcessClassDefinitionFactory() {
	}

	/**
	 * Each call returns a new ProcessClassDefinition.
	 */
	public ClassDefinition newInstance() {
		return new ProcessClassDefinition();
	}
}
