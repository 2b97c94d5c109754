package org.valvoVo.tools.modelComposer;

import org.valvoVo.kernel.ClassDefinition;

/**
 * Makes the empty class definition that a table's New... item edits.
 *
 */
abstract class ClassDefinitionFactory {

	/**
	 * Each call returns a new, empty class definition.
	 */
	public abstract ClassDefinition newInstance();
}
