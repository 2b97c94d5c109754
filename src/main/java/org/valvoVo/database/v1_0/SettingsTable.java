/*
 * Creates a Settings table of unique names with binary values and seeds it with the database
 * revision numbers 1 and 0. insertDefaultValues calls insertSetting, which serializes each value
 * with the default ALSerializer and writes the bytes through a prepared statement. The table must
 * already exist.
 */
package org.valvoVo.database.v1_0;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.valvoVo.database.DatabaseException;
import org.valvoVo.database.DatabaseToolkit;
import org.valvoVo.database.Table;
import org.valvoVo.database.TypeMapper;
import org.valvoVo.util.ALSerializer;

public final class SettingsTable extends Table {
	public SettingsTable(Connection connection, TypeMapper typeMapper) {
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

		sb.append("Create table Settings (");
		sb.append(
				"Name " + getTypeMapper().map(java.sql.Types.VARCHAR, 100) + " primary key, ");
		sb.append(
				"Value " + getTypeMapper().map(java.sql.Types.LONGVARBINARY) + " not null");

		sb.append(")");

		execute(sb.toString());
	}

	public void update() {
	} // currently does nothing

	public void delete() {
		execute("Drop table Settings");
	}

	public void insertDefaultValues() {
		insertSetting("DATABASE_MAJOR_REVISION", 1);
		insertSetting("DATABASE_MINOR_REVISION", 0);
	}

	private void insertSetting(String settingName, Object settingValue) {
		StringBuilder sb = new StringBuilder();
		sb.append("Insert into Settings (");
		sb.append("Name, ");
		sb.append("Value");
		sb.append(") values (?, ?)");

		PreparedStatement statement;
		statement = DatabaseToolkit
				.getPreparedStatement(getConnection(), sb.toString());

		try {
			statement.setString(1, settingName);
			// The int arguments arrive boxed as Integer and are stored in serialized form, so
			// reading them back needs the same serializer.
			statement.setBytes(2, ALSerializer.getDefault().transformToByteArray(settingValue));
			statement.execute();
		} catch (Exception e) {
			throw new DatabaseException(e);
		} finally {
			try {
				statement.close();
			} catch (Exception e) {
			}
		}
	}
}
