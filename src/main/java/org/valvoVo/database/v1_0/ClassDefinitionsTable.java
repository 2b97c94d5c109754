/*
 * Builds the ClassDefinitions table, which ties each row to a type and a model and may point to a
 * parent definition. The foreign keys require Models and ClassDefinitionTypes to exist before
 * create runs, and this table must be dropped before either of them. No default rows are inserted.
 */
package org.valvoVo.database.v1_0;

import java.sql.Connection;

import org.valvoVo.database.Table;
import org.valvoVo.database.TypeMapper;

public final class ClassDefinitionsTable extends Table {
	public ClassDefinitionsTable(Connection connection, TypeMapper typeMapper) {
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

		sb.append("Create table ClassDefinitions (");
		sb.append(
				"Id " + getTypeMapper().map(java.sql.Types.INTEGER) + " primary key, ");
		sb.append("TypeId " + getTypeMapper().map(java.sql.Types.INTEGER) + " not null, ");
		// ParentId is the only nullable key column, so top-level definitions store null here, and
		// the self-referencing foreign key lets definitions form a hierarchy.
		sb.append("ParentId " + getTypeMapper().map(java.sql.Types.INTEGER) + ", ");
		sb.append("ModelId " + getTypeMapper().map(java.sql.Types.INTEGER) + " not null, ");
		sb.append("Name " + getTypeMapper().map(java.sql.Types.VARCHAR, 50) + " not null, ");
		sb.append("Description " + getTypeMapper().map(java.sql.Types.VARCHAR, 500) + ", ");
		sb.append("ClassName " + getTypeMapper().map(java.sql.Types.VARCHAR, 100) + " not null, ");

		sb.append("constraint ClassDefinitions_ParentId_Foreign_Key ");
		sb.append("foreign key(ParentId) references ClassDefinitions(Id), ");
		sb.append("constraint ClassDefinitions_ModelId_Foreign_Key ");
		sb.append("foreign key(ModelId) references Models(Id), ");
		sb.append("constraint ClassDefinitions_TypeId_Foreign_Key ");
		// The last constraint has no trailing comma because the closing parenthesis follows.
		sb.append("foreign key(TypeId) references ClassDefinitionTypes(Id)");

		sb.append(")");

		execute(sb.toString());
	}

	public void update() {
	} // currently does nothing

	public void delete() {
		execute("Drop table ClassDefinitions");
	}

	public void insertDefaultValues() {
	}
}
