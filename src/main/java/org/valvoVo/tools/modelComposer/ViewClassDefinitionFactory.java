package org.valvoVo.tools.modelComposer;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.ViewClassDefinition;

/**
 * Factory for view class definitions.
 * 
 */
final class ViewClassDefinitionFactory extends ClassDefinitionFactory {

	/**
	 * Creates the factory.
	 */
	public ViewClassDefinitionFactory() {
	}

	/**
	 * Each call returns a new ViewClassDefinition.
	 */
	public ClassDefinition newInstance() {
		return new ViewClassDefinition();
	}
}
