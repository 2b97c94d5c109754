/*
 * Turns a java.sql.Types code, with an optional length, into column-type text for one backend.
 */
package org.valvoVo.database;

public abstract class TypeMapper {
    public abstract String map(int type);
    public abstract String map(int type, int length);
}
