/*
 * Base for one table's schema steps, built by a version's TableFactory with the connection and
 * type mapper it should use. ALDatabase.createTables calls create and then insertDefaultValues on
 * every table. updateTables uses isNew and isObsolete to choose between create with default
 * values, delete and update.
 */
package org.valvoVo.database;

import java.sql.Connection;

public abstract class Table {
    private Connection connection;
    private TypeMapper typeMapper;
    
    public Table(
            Connection connection,
            TypeMapper typeMapper) {
        this.connection = connection;
        this.typeMapper = typeMapper;
    }
    
    protected Connection getConnection() {
        return connection;
    }
    
    protected TypeMapper getTypeMapper() {
        return typeMapper;
    }
    
    public abstract boolean isNew();
    public abstract boolean isObsolete();
    public abstract void create();
    public abstract void update();
    public abstract void delete();
    public abstract void insertDefaultValues();
    
    /**
     * Uses the table's own connection because during setup ALDatabase has not yet stored its
     * shared connection, so ALDatabase.getConnection would start connection setup again.
     */
    protected void execute(String sql) {
        DatabaseToolkit.execute(connection, sql);
    }
}
