/*
 * Creates a Components table holding only an Id and an optional ParentId that must name another
 * component, so components form a tree whose roots have a null parent.
 */
package org.valvoVo.database.v1_0;

import java.sql.Connection;

import org.valvoVo.database.Table;
import org.valvoVo.database.TypeMapper;

public class ComponentsTable extends Table {
	public ComponentsTable(Connection connection, TypeMapper typeMapper) {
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

		sb.append("Create table Components (");
		sb.append(
				"Id " + getTypeMapper().map(java.sql.Types.INTEGER) + " primary key, ");
		sb.append("ParentId " + getTypeMapper().map(java.sql.Types.INTEGER) + ", ");

		// The self reference means a parent row must be inserted before its children, and it
		// cannot be deleted while children still point to it.
		sb.append("constraint Components_ParentId_Foreign_Key ");
		sb.append("foreign key(ParentId) references Components(Id)");

		sb.append(")");

		execute(sb.toString());
	}

	public void update() {
	} // currently does nothing

	public void delete() {
		execute("Drop table Components");
	}

	public void insertDefaultValues() {
	}
}
