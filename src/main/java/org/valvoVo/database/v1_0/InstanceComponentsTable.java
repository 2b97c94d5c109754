/*
 * Creates InstanceComponents, which attaches a model to a component. ComponentId is both the
 * primary key and a foreign key to Components, so each component has at most one row here. The
 * referenced component and model must exist before a row is inserted.
 */
package org.valvoVo.database.v1_0;

import java.sql.Connection;

import org.valvoVo.database.Table;
import org.valvoVo.database.TypeMapper;

public class InstanceComponentsTable extends Table {
	public InstanceComponentsTable(Connection connection, TypeMapper typeMapper) {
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

		sb.append("Create table InstanceComponents (");
		sb.append("ComponentId " + getTypeMapper().map(
				java.sql.Types.INTEGER) + " primary key, ");
		sb.append("ModelId " + getTypeMapper().map(
				java.sql.Types.INTEGER) + " not null, ");

		sb.append(
				"constraint InstanceComponents_ComponentId_Foreign_Key ");
		sb.append("foreign key(ComponentId) references Components(Id), ");
		sb.append("constraint InstanceComponents_ModelId_Foreign_Key ");
		sb.append("foreign key(ModelId) references Models(Id)");

		sb.append(")");

		execute(sb.toString());
	}

	public void update() {
	} // currently does nothing

	/**
	 * Dropping this table leaves Components and Models untouched; it has to be dropped before
	 * either of them because it references both.
	 */
	public void delete() {
		execute("Drop table InstanceComponents");
	}

	public void insertDefaultValues() {
	}
}
