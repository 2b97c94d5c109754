/*
 * Supplies the tables of this schema version as a fresh list on each call, all sharing one
 * connection and type mapper.
 */
package org.valvoVo.database.v1_0;

import java.sql.Connection;
import java.util.ArrayList;

import org.valvoVo.database.Table;
import org.valvoVo.database.TypeMapper;

public final class TableFactory extends org.valvoVo.database.TableFactory {
	public ArrayList<Table> getTables(Connection connection, TypeMapper typeMapper) {
		ArrayList<Table> tables = new ArrayList<Table>();

		// Each table comes after every table its foreign keys reference, so creating them in list
		// order works and dropping them must go in reverse.
		tables.add(new SettingsTable(connection, typeMapper));
		tables.add(new KeysTable(connection, typeMapper));
		tables.add(new LogsTable(connection, typeMapper));
		tables.add(new ModelsTable(connection, typeMapper));
		tables.add(new ClassDefinitionTypesTable(connection, typeMapper));
		tables.add(new ClassDefinitionsTable(connection, typeMapper));
		tables.add(new ComponentsTable(connection, typeMapper));
		tables.add(new PropertiesTable(connection, typeMapper));
		tables.add(new InstanceComponentsTable(connection, typeMapper));

		return tables;
	}
}
