package org.valvoVo.system;

import org.valvoVo.database.ALDatabase;
import org.valvoVo.database.DerbyDatabase;

/**
 * The same jobs on Derby, chosen with ALDatabase.setDefault.
 */
public class DerbySystemTest extends ALSystemTest {

	@Override
	protected ALDatabase newDatabase() {
		return new DerbyDatabase();
	}
}
