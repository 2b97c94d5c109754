/*
 * Turns java.sql.Types codes into HSQLDB column-type text, mostly keeping the names java.sql.Types
 * uses.
 */
package org.valvoVo.database;

import java.sql.Types;

public final class HSQLTypeMapper extends TypeMapper {
    
    @Override
    public String map(int type) {
        // Uses length 0, which leaves the size off the three character types.
        return map(type, 0);
    }
    
    @Override
    public String map(int type, int length) {
        if (type == Types.BIT) {
            return "BIT";
        }
        else if (type == Types.TINYINT) {
            return "TINYINT";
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
            // DOUBLE is written as DOUBLE PRECISION here.
            return "DOUBLE PRECISION";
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
            // Only CHAR, VARCHAR and LONGVARCHAR use the length: map(Types.VARCHAR, 40) gives
            // VARCHAR(40), while a length of zero or less gives plain VARCHAR.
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
            if (length > 0) {
                return "LONGVARCHAR(" + length + ")";
            }
            else {
                return "LONGVARCHAR";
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
            // The binary types ignore the length.
            return "BINARY";   
        }
        else if (type == Types.VARBINARY) {
            return "VARBINARY";   
        }
        else if (type == Types.LONGVARBINARY) {
            return "LONGVARBINARY";  
        }
        else if (type == Types.OTHER) {
            return "OTHER";
        }
        else if (type == Types.JAVA_OBJECT) {
            // JAVA_OBJECT, BLOB and CLOB all map to the OBJECT column type.
            return "OBJECT";
        }
        else if (type == Types.BLOB) {
            return "OBJECT";
        }
        else if (type == Types.CLOB) {            
            return "OBJECT";
        }          
        else {
            // Any code not listed above, such as Types.BOOLEAN, fails with a DatabaseException.
            throw new DatabaseException("Uunsupported SQL type.");
        }      
    }
}
