/*
 * Hands out increasing integer ids for each key name, kept in the Keys table as Name and NextId.
 * Each call reads the next id for the name, returns it and writes back one more, inserting a row
 * on the first use of a name. The read and the write use the same connection, which is the shared
 * one from ALDatabase unless the caller passes another.
 */
package org.valvoVo.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class KeyGenerator {
    private KeyGenerator() {
    }
    
    public static int generate(String keyName) {
        return generate(ALDatabase.getConnection(), keyName);
    }
    
    /**
     * Example: with no row for the name it returns 1 and stores 2; the next call returns 2 and
     * stores 3.
     */
    public static int generate(Connection connection, String keyName) {
        PreparedStatement st = DatabaseToolkit.getPreparedStatement(
            connection,
            "Select NextId From Keys Where Name = ?");   
        
        int i = 0;
        
        try {
            st.setString(1, keyName);
            
            ResultSet rs = st.executeQuery();
            
            try {
                if (rs.next()) {
                    i = rs.getInt(1);
                                    
                    // Runs while the result set is still open; its DatabaseException is not an
                    // SQLException, so it passes the catch below unchanged.
                    updateKey(connection, keyName, i + 1);
                }
                else {
                    // A name with no row starts at 1, and the row inserted for it already points
                    // at 2.
                    i = 1;
                    
                    insertKey(connection, keyName, i + 1);
                }
            }
            finally {
                try {
                    rs.close();
                }
                catch (Exception e) {
                }
            }
        }
        catch (SQLException e) {
            throw new DatabaseException(e);
        }
        finally {
            // The statement is closed in every case, after the result set, and errors while
            // closing are ignored.
            try {
                st.close();
            }
            catch (Exception e) {
            }
        }
        
        return i;
    }
    
    /**
     * Adds the row for a name used for the first time.
     */
    private static void insertKey(Connection connection, String name, int nextId) {
        StringBuilder sb = new StringBuilder();
        sb.append("Insert into Keys (Name, NextId) Values (?, ?)");

        PreparedStatement statement = DatabaseToolkit.getPreparedStatement(connection, sb.toString());
        
        try {
            statement.setString(1, name);
            statement.setInt(2, nextId); 
            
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
    
    private static void updateKey(Connection connection, String name, int nextId) {
        StringBuilder sb = new StringBuilder();
        sb.append("Update Keys set NextId = ? where Name = ?");

        PreparedStatement statement = DatabaseToolkit.getPreparedStatement(connection, sb.toString());
        
        try {
            statement.setInt(1, nextId); 
            statement.setString(2, name);
            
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
}
