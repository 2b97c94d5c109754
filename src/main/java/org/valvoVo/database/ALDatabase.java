/*
 * Keeps one process-wide backend choice and one shared JDBC connection, which is opened on the
 * first getConnection call. Opening it loads the backend's driver and connects with the backend's
 * URL and credentials. It then checks the schema version: a missing store gets every table of the
 * latest version, an older stored version is upgraded step by step, and any other mismatch throws.
 * Subclasses supply the driver, the URL, the credentials, the existence check and the column type
 * mapper.
 */
package org.valvoVo.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.valvoVo.util.ALSerializer;

public abstract class ALDatabase {
    /**
     * Both fields are static, so the whole process shares one backend and one connection;
     * setDefault changes both together.
     */
    private static ALDatabase database;
    private static Connection connection;
    
    /**
     * Must be answered before connecting, since opening the connection may itself create the
     * store, as the Derby URL asks it to.
     */
    protected abstract boolean isExist();
    protected abstract String getDriverClassName();
    protected abstract String getUrl();
    protected abstract String getUserName();
    protected abstract String getPassword();
    protected abstract TypeMapper getTypeMapper();
    
    /**
     * Falls back to HSQLDatabase when no backend has been set.
     */
    public static ALDatabase getDefault() {
        if (database == null) {
            database = new HSQLDatabase();
        }
        
        return database;
    }
    
    /**
     * Clearing the cached connection makes the next getConnection connect through the new backend;
     * this method does not close the old Connection.
     */
    public static void setDefault(ALDatabase defaultDatabase) {
        database = defaultDatabase;
        connection = null;
    }
    
    public static Connection getConnection() {
        if (connection == null) {
            connection = newConnectionInstance();
        }
        
        return connection;
    }
    
    private static Connection newConnectionInstance() {
        getDefault();        
        // Read before the connect below, because the connect can create the files, after which the
        // check could no longer tell a new store from an old one.
        boolean isExist = database.isExist();
                    
        try {
            Class.forName(database.getDriverClassName());
        }
        catch(ClassNotFoundException e) {
            throw new DatabaseException(e);
        }

        Connection connection;
        try {
            connection = DriverManager.getConnection(
                database.getUrl(),
                database.getUserName(),
                database.getPassword());
        } 
        catch (SQLException e) {
            throw new DatabaseException(e);
        }
        
        DatabaseVersion lastVersion = DatabaseVersion.getLastVersion();
        
        // Stored 1.0 against latest 1.0 does nothing; an older stored version is upgraded; a
        // stored version newer than any known one is neither newer nor equal, so it fails.
        if (isExist) {
            DatabaseVersion version = database.getVersion(connection);
            
            if (lastVersion.isNewVersion(version)) {
                database.updateTables(
                    connection, 
                    version, 
                    lastVersion);
            }
            else if (!lastVersion.equals(version)) {
                throw new DatabaseException("The version of the database is not compatible.");
            }
        }
        else {
            database.createTables(connection, lastVersion);
        }
        
        return connection;
    }
    
    protected void createTables(            
            Connection connection, 
            DatabaseVersion version) {
        // Each table from the target version's factory is created and then seeded, in the order
        // the factory returns them.
        ArrayList<Table> tables = TableFactory.newInstance(version).getTables(connection, getTypeMapper());
        
        for (int i = 0; i < tables.size(); i++) {
            Table t = tables.get(i);
            t.create();
            t.insertDefaultValues();
        }
    }
    
    /**
     * Applies each registered version v with current < v <= to, in the order of
     * DatabaseVersion.getVersions; with current 1.0, target 1.2 and versions 1.0, 1.1 and 1.2, it
     * runs the 1.1 and 1.2 factories.
     */
    protected void updateTables(
            Connection connection,
            DatabaseVersion current, 
            DatabaseVersion to) {
        ArrayList<DatabaseVersion> versions = DatabaseVersion.getVersions();
        
        for (int i = 0; i < versions.size(); i++) {
            DatabaseVersion v = versions.get(i);
            
            if (v.isNewVersion(current) && !v.isNewVersion(to)) {
                ArrayList<Table> tables = TableFactory.newInstance(v).getTables(connection, getTypeMapper());
        
                for (int j = 0; j < tables.size(); j++) {
                    Table t = tables.get(j);
                    
                    // Each version's factory decides for each table whether to create and seed it,
                    // drop it, or alter it.
                    if (t.isNew()) {
                        t.create();
                        t.insertDefaultValues();
                    }
                    else if (t.isObsolete()) {
                        t.delete();
                    }
                    else {
                        t.update();
                    }
                }
            }
        }
    }
    
    /**
     * Both settings must deserialize to Integer values, or the cast throws a ClassCastException
     * that is not wrapped here.
     */
    protected DatabaseVersion getVersion(Connection connection) {
        return new DatabaseVersion(
            (Integer)loadSettingValue(connection, "DATABASE_MAJOR_REVISION"),
            (Integer)loadSettingValue(connection, "DATABASE_MINOR_REVISION"));
    }
    
    private Object loadSettingValue(
            Connection connection, 
            String settingName) {
        StringBuilder sb = new StringBuilder();
        sb.append("Select Value From Settings Where Name = ?");
        
        PreparedStatement statement = DatabaseToolkit.getPreparedStatement(connection, sb.toString());
        
        try {
            statement.setString(1, settingName);
            
            ResultSet rs = statement.executeQuery();
            
            try {
                if (rs.next()) {
                    // The Value column holds serialized bytes, which ALSerializer turns back into
                    // an object.
                    return ALSerializer.getDefault().transformToObject(rs.getBytes(1));
                }
                else {
                    // The outer handler below catches this DatabaseException and wraps it once
                    // more.
                    throw new DatabaseException("Setting " + settingName + " not found.");
                }
            }
            finally {
                try {
                    rs.close();
                }
                catch (Exception ex) {
                }
            }
        }
        catch (Exception e) {
            throw new DatabaseException(e);
        }
        finally {
            // Errors while closing are ignored so they cannot replace the returned value or the
            // exception already thrown.
            try {
                statement.close();
            }
            catch (Exception ex) {
            }
        }
    }
}
