/*
 * Creates the Properties table, which stores named binary values per component. Its primary key
 * spans Name and ComponentId, so a component can hold many properties but only one value per name.
 * The foreign key requires the component to exist.
 */
package org.valvoVo.database.v1_0;

import java.sql.Connection;

import org.valvoVo.database.Table;
import org.valvoVo.database.TypeMapper;

public class PropertiesTable extends Table {
	public PropertiesTable(Connection connection, TypeMapper typeMapper) {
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

		sb.append("Create table Properties (");
		sb.append("Name " + getTypeMapper().map(java.sql.Types.VARCHAR,
				50) + " not null, ");
		sb.append("ComponentId " + getTypeMapper().map(
				java.sql.Types.INTEGER) + " not null, ");
		// Values are stored as raw bytes, so the table places no constraint on their content;
		// callers must encode and decode them.
		sb.append(
				"Value " + getTypeMapper().map(java.sql.Types.LONGVARBINARY) + " not null, ");

		sb.append("constraint Properties_Primary_Key ");
		sb.append("primary key(Name, ComponentId), ");
		sb.append("constraint Properties_ComponentId_Foreign_Key ");
		sb.append("foreign key(ComponentId) references Components(Id)");

		sb.append(")");

		execute(sb.toString());
	}

	public void update() {
	} // currently does nothing

	public void delete() {
		execute("Drop table Properties");
	}

	public void insertDefaultValues() {
	}
}
