/*
 * Runs SQL on either the shared connection from ALDatabase or a given one, turning each
 * SQLException into an unchecked DatabaseException. It also counts nested transactions on the
 * shared connection. Only the outermost begin turns auto-commit off, and only the outermost commit
 * or rollback ends the transaction and turns auto-commit back on. Inner calls just move the
 * counter, so an inner rollback undoes nothing by itself.
 */
package org.valvoVo.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class DatabaseToolkit {    
    /**
     * Depth of nested beginTransaction calls; it is read and changed only inside the synchronized
     * methods.
     */
    private static int transactionCounter;
    
    private DatabaseToolkit() {        
    }
    
    public static PreparedStatement getPreparedStatement(String sql) {
        return getPreparedStatement(ALDatabase.getConnection(), sql); 
    }
    
    public static PreparedStatement getPreparedStatement(Connection connection, String sql) {        
        try {
            return connection.prepareStatement(sql);
        }
        catch (SQLException e) {
            throw new DatabaseException(e);
        }            
    }
        
    public static void execute(String sql) {
        execute(ALDatabase.getConnection(), sql);
    }
    
    /**
     * The statement is closed in every case, and errors while closing are ignored.
     */
    public static void execute(Connection connection, String sql) {
        PreparedStatement statement = getPreparedStatement(connection, sql);

        try {
            statement.execute();
        }
        catch (SQLException e) {
            throw new DatabaseException(e);
        }
        finally {
            try {
                statement.close();
            }
            catch (Exception ex) {
            }
        }    
    }

    public static synchronized void beginTransaction() {
        transactionCounter++;

        if (transactionCounter == 1) {
            try {
            ALDatabase.getConnection().setAutoCommit(false);
            }
            catch (SQLException e) {
                throw new DatabaseException(e);
            }
        }
    }

    public static synchronized void commitTransaction() {
        // Example: begin, begin, commit, commit moves the counter to 1, 2, 1, then 0, and only the
        // last call commits; a value of zero or one marks the outermost call.
        if (transactionCounter <= 1) {
            Connection connection = ALDatabase.getConnection();

            try {
                connection.commit();
                connection.setAutoCommit(true);
            }
            catch (SQLException e) {
                throw new DatabaseException(e);
            }

            transactionCounter = 0;
        }
        else {
            transactionCounter--;
        }
    }

    public static synchronized void rollbackTransaction() {
        if (transactionCounter <= 1) {
            Connection connection = ALDatabase.getConnection();

            try {
                connection.rollback();
                connection.setAutoCommit(true);
            }
            catch (SQLException e) {
                throw new DatabaseException(e);
            }

            transactionCounter = 0;
        }
        else {
            transactionCounter--;
        }
    }
}
