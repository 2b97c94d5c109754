/*
 * Creates the Models table, which ClassDefinitions and InstanceComponents reference by Id, so it
 * has to be created before them and dropped after them.
 */
package org.valvoVo.database.v1_0;

import java.sql.Connection;

import org.valvoVo.database.Table;
import org.valvoVo.database.TypeMapper;

public final class ModelsTable extends Table {
	public ModelsTable(Connection connection, TypeMapper typeMapper) {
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

		sb.append("Create table Models (");
		sb.append(
				"Id " + getTypeMapper().map(java.sql.Types.INTEGER) + " primary key, ");
		// Name is limited to 50 characters by the mapped VARCHAR length.
		sb.append("Name " + getTypeMapper().map(java.sql.Types.VARCHAR, 50) + " not null, ");
		sb.append("Description " + getTypeMapper().map(java.sql.Types.VARCHAR, 500) + ", ");
		// IsTemplate is a required BIT flag; Description is the only optional column.
		sb.append("IsTemplate " + getTypeMapper().map(java.sql.Types.BIT) + " not null");

		sb.append(")");

		execute(sb.toString());
	}

	public void update() {
	} // currently does nothing

	public void delete() {
		execute("Drop table Models");
	}

	public void insertDefaultValues() {
	}
}
