package org.valvoVo.database;

import java.sql.Connection;
import java.util.ArrayList;

public abstract class TableFactory {
    public abstract ArrayList<Table> getTables(
        Connection connection, 
        TypeMapper typeMapper);
    
    /**
     * Loads org.valvoVo.database.v<major>_<minor>.TableFactory by reflection, so version
     * 1.0 gives v1_0. The class needs a public no-argument constructor, and any failure becomes a
     * DatabaseException.
     */
    public static TableFactory newInstance(DatabaseVersion version) {
        try {
            return (TableFactory)Class.forName(
                "org.valvoVo.database.v" + 
                version.getMajorRevision() + 
                "_" + 
                version.getMinorRevision() + 
                ".TableFactory").newInstance();
        }
        catch (Exception e) {
            throw new DatabaseException(e);
        }
    }
}
