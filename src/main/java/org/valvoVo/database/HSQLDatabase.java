/*
 * Backend for an HSQLDB store named al inside the directory database-1 under the working
 * directory, and the one ALDatabase.getDefault falls back to. The URL joins the root, the
 * directory and the name with a slash, giving jdbc:hsqldb:database-1/al.
 */
package org.valvoVo.database;

import java.io.File;

public class HSQLDatabase extends ALDatabase {
    private static final String DATABASE_PATH = "database-1";
    private static final String DATABASE_NAME = "al";
    private static final String DATABASE_DRIVER_CLASS_NAME = "org.hsqldb.jdbcDriver";
    private static final String DATABASE_URL_ROOT = "jdbc:hsqldb:";
    private static final String DATABASE_USER_NAME = "sa";
    private static final String DATABASE_PASSWORD = "";
    
    @Override
    protected boolean isExist() {
        // Checks only for the directory, before any connection is made, so a directory without
        // store files still counts as an existing store.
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
        result.append("/");
        result.append(DATABASE_NAME);
    
        return result.toString();
    }
    
    @Override
    protected TypeMapper getTypeMapper() {
        // Returns a new mapper on each call; the mapper keeps no state.
        return new HSQLTypeMapper();
    }
}
