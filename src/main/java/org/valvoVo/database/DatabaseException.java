package org.valvoVo.database;

/**
 * Unchecked exception of the database layer.
 */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(Throwable throwable) {
        super(throwable);
    }
}
