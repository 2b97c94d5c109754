/*
 * Backend for an embedded Derby store kept in the directory database-1 under the working
 * directory. Its URL ends with create=true, so connecting creates the store when it is absent,
 * which is why ALDatabase asks isExist before connecting.
 */
package org.valvoVo.database;

import java.io.File;

public class DerbyDatabase extends ALDatabase {
    private static final String DATABASE_PATH = "database-1";
    private static final String DATABASE_DRIVER_CLASS_NAME = "org.apache.derby.jdbc.EmbeddedDriver";
    private static final String DATABASE_URL_ROOT = "jdbc:derby:";    
    private static final String DATABASE_CREATE = ";create=true";
    private static final String DATABASE_USER_NAME = "sa";
    private static final String DATABASE_PASSWORD = "";
    
    @Override
    protected boolean isExist() {
        // Checks only that the directory exists, not that it holds a usable store.
        return (new File(DATABASE_PATH)).exists();       
    }
    
    @Override
    protected String getUserName() {
        return DATABASE_USER_NAME;
    }
    
    @Override
    protected String getPassword() {
        return DATABASE_PASSWORD;
    }

    @Override
    protected String getDriverClassName() {
        return DATABASE_DRIVER_CLASS_NAME;
    }
    
    @Override
    protected String getUrl() {
        StringBuilder result = new StringBuilder();
        result.append(DATABASE_URL_ROOT);
        result.append(DATABASE_PATH);
        result.append(DATABASE_CREATE);
    
        return result.toString();
    }
    
    @Override
    protected TypeMapper getTypeMapper() {
        // Returns a new mapper on each call; the mapper keeps no state.
        return new DerbyTypeMapper();
    }
}
