/*
 * Turns java.sql.Types codes into Derby column-type text for table definitions.
 */
package org.valvoVo.database;

import java.sql.Types;

public final class DerbyTypeMapper extends TypeMapper {
    
    /**
     * Passes length 0, so CHAR and VARCHAR come out without a size.
     */
    @Override
    public String map(int type) {
        return map(type, 0);
    }
    
    @Override
    public String map(int type, int length) {
        // BIT, TINYINT and SMALLINT all become SMALLINT here.
        if (type == Types.BIT) {
            return "SMALLINT";
        }
        else if (type == Types.TINYINT) {
            return "SMALLINT";
        }
        else if (type == Types.SMALLINT) {
            return "SMALLINT";
        }
        else if (type == Types.INTEGER) {
            return "INTEGER";
        }
        else if (type == Types.BIGINT) {
            return "BIGINT"; 
        }
        else if (type == Types.FLOAT) {
            return "FLOAT";
        }
        else if (type == Types.DOUBLE) {
            return "DOUBLE";
        }
        else if (type == Types.REAL) {
            return "REAL";         
        }
        else if (type == Types.NUMERIC) {
            return "NUMERIC";
        }
        else if (type == Types.DECIMAL) {
            return "DECIMAL";
        }        
        else if (type == Types.CHAR) {
            // A positive length is written as the size: map(Types.CHAR, 10) gives CHAR(10), while
            // zero or less gives plain CHAR.
            if (length > 0) {
                return "CHAR(" + length + ")";
            }
            else {
                return "CHAR";
            }        
        }
        else if (type == Types.VARCHAR) {
            if (length > 0) {
                return "VARCHAR(" + length + ")";
            }
            else {
                return "VARCHAR";
            }                
        }        
        else if (type == Types.LONGVARCHAR) {
            // Both branches give LONG VARCHAR, so the length plays no part for this type.
            if (length > 0) {
                return "LONG VARCHAR";
            }
            else {
                return "LONG VARCHAR";
            }          
        }
        else if (type == Types.DATE) {
            return "DATE";
        }
        else if (type == Types.TIME) {
            return "TIME";
        }
        else if (type == Types.TIMESTAMP) {
            return "TIMESTAMP";
        }
        else if (type == Types.BINARY) {
            // Binary types become character columns marked FOR BIT DATA with the length always
            // written in: map(Types.BINARY, 16) gives CHAR (16) FOR BIT DATA.
            return "CHAR (" + length + ") FOR BIT DATA";   
        }
        else if (type == Types.VARBINARY) {
            return "VARCHAR (" + length + ") FOR BIT DATA";   
        }
        else if (type == Types.LONGVARBINARY) {
            return "LONG VARCHAR FOR BIT DATA";  
        }
        else if (type == Types.OTHER) {
            // OTHER, JAVA_OBJECT and BLOB all share the BLOB column type.
            return "BLOB";
        }
        else if (type == Types.JAVA_OBJECT) {
            return "BLOB";
        }
        else if (type == Types.BLOB) {
            return "BLOB";
        }
        else if (type == Types.CLOB) {            
            return "CLOB";
        }          
        else {
            // Any code not listed above, such as Types.BOOLEAN, fails with a DatabaseException.
            throw new DatabaseException("Uunsupported SQL type.");
        }      
    }
}
