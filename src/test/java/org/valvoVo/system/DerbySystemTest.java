/*
 * Reruns every ALSystemTest check on Derby, and checks that Derby accepts, in an in-memory
 * database, a Create Table using the type text the Derby mapper gives for a long character column
 * of length 1000.
 */
package org.valvoVo.system;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Types;

import org.junit.Test;
import org.valvoVo.database.ALDatabase;
import org.valvoVo.database.DerbyDatabase;
import org.valvoVo.database.DerbyTypeMapper;

/**
 * The same jobs on Derby, chosen with ALDatabase.setDefault.
 */
public class DerbySystemTest extends ALSystemTest {

	@Override
	protected ALDatabase newDatabase() {
		return new DerbyDatabase();
	}

	@Test
	public void longCharacterColumnWithALengthIsCreated() throws Exception {
		Connection connection = DriverManager.getConnection("jdbc:derby:memory:longText;create=true");
		connection.createStatement().execute(
				"Create Table LongText (Text " + new DerbyTypeMapper().map(Types.LONGVARCHAR, 1000) + ")");
		connection.close();
	}
}
