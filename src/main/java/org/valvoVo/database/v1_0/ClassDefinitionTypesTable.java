/*
 * Defines a lookup table of class definition types, each an integer Id with a required name of up
 * to 50 characters, and fills it with seven fixed rows. create builds the DDL from column type
 * text supplied by the type mapper, and delete drops the table. insertDefaultValues writes one row
 * per prepared statement, so the table must exist first.
 */
package org.valvoVo.database.v1_0;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.valvoVo.database.DatabaseException;
import org.valvoVo.database.DatabaseToolkit;
import org.valvoVo.database.Table;
import org.valvoVo.database.TypeMapper;

public final class ClassDefinitionTypesTable extends Table {
	public ClassDefinitionTypesTable(Connection connection, TypeMapper typeMapper) {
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

		sb.append("Create table ClassDefinitionTypes (");
		sb.append(
				"Id " + getTypeMapper().map(java.sql.Types.INTEGER) + " primary key, ");
		sb.append("Name " + getTypeMapper().map(java.sql.Types.VARCHAR, 50) + " not null");

		sb.append(")");

		execute(sb.toString());
	}

	public void update() {
	} // currently does nothing

	public void delete() {
		execute("Drop table ClassDefinitionTypes");
	}

	public void insertDefaultValues() {
		// Ids 1 to 7 must stay stable because ClassDefinitions.TypeId references them; running
		// this again on a filled table breaks the primary key, and the error surfaces as a
		// DatabaseException.
		insertClassDefinitionType(1, "InstanceView");
		insertClassDefinitionType(2, "InstanceService");
		insertClassDefinitionType(3, "GroupView");
		insertClassDefinitionType(4, "GroupService");
		insertClassDefinitionType(5, "ServiceView");
		insertClassDefinitionType(6, "Process");
		insertClassDefinitionType(7, "ProcessView");
	}

	private void insertClassDefinitionType(int id, String name) {
		StringBuilder sb = new StringBuilder();
		sb.append("Insert into ClassDefinitionTypes (Id, Name) values (?, ?)");

		PreparedStatement st;
		st = DatabaseToolkit.getPreparedStatement(getConnection(), sb.toString());

		try {
			st.setInt(1, id);
			st.setString(2, name);
			st.execute();
		} catch (SQLException sqle) {
			throw new DatabaseException(sqle);
		} finally {
			try {
				// Close errors are swallowed so they cannot replace the DatabaseException thrown
				// from the catch block.
				st.close();
			} catch (Exception e) {
				// do nothing
			}
		}
	}
}
