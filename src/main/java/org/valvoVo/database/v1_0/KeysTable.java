/*
 * Creates a Keys table that stores one integer NextId per unique name of up to 50 characters; it
 * has no foreign keys and starts empty.
 */
package org.valvoVo.database.v1_0;

import java.sql.Connection;

import org.valvoVo.database.Table;
import org.valvoVo.database.TypeMapper;

public final class KeysTable extends Table {
	public KeysTable(Connection connection, TypeMapper typeMapper) {
		super(connection, typeMapper);
	}

	public boolean isNew() {
		return true;
	}

	public boolean isObsolete() {
		return false;
	}

	public void create() {
		StringBuilder sb = new StringBuilder();

		sb.append("Create table Keys (");
		sb.append(
				"Name " + getTypeMapper().map(java.sql.Types.VARCHAR, 50) + " primary key, ");
		// NextId is not null, so every named row must be inserted with a starting value.
		sb.append("NextId " + getTypeMapper().map(java.sql.Types.INTEGER) + " not null");

		sb.append(")");

		execute(sb.toString());
	}

	public void update() {
	} // currently does nothing

	public void delete() {
		execute("Drop table Keys");
	}

	public void insertDefaultValues() {
	}
}
