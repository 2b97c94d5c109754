/*
 * Creates a Logs table of date, class name, source and message columns, all required, and inserts
 * no rows.
 */
package org.valvoVo.database.v1_0;

import java.sql.Connection;

import org.valvoVo.database.Table;
import org.valvoVo.database.TypeMapper;

public class LogsTable extends Table {
	public LogsTable(Connection connection, TypeMapper typeMapper) {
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

		sb.append("Create table Logs (");
		// The table has no primary key, so identical entries may be stored more than once, and a
		// SQL DATE column holds no time of day.
		sb.append("Date " + getTypeMapper().map(java.sql.Types.DATE) + " not null, ");
		sb.append("ClassName " + getTypeMapper().map(java.sql.Types.VARCHAR,
				100) + " not null, ");
		sb.append("Source " + getTypeMapper().map(java.sql.Types.VARCHAR, 50) + " not null, ");
		sb.append("Message " + getTypeMapper().map(java.sql.Types.VARCHAR, 500) + " not null");

		sb.append(")");

		execute(sb.toString());
	}

	public void update() {
	} // currently does nothing

	public void delete() {
		execute("Drop table Logs");
	}

	public void insertDefaultValues() {
	}
}
