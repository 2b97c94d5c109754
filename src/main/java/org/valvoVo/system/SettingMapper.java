/*
 * Reads and writes name/value rows of the Settings table through prepared statements on the
 * connection from ALDatabase, turning each value into bytes and back with the default
 * ALSerializer. Each method closes its result set and statement in finally blocks, ignores
 * failures from those closes, and rethrows execution failures as DatabaseException. save chooses
 * between insert and update by first loading the row by name, so each save runs two statements.
 * getInstance lazily creates one shared instance, but the public constructor still lets callers
 * make others.
 */
package org.valvoVo.system;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.valvoVo.database.ALDatabase;
import org.valvoVo.database.DatabaseException;
import org.valvoVo.database.DatabaseToolkit;
import org.valvoVo.util.ALSerializer;

class SettingMapper {

    private static SettingMapper mapper;
    
    public SettingMapper() {
        
    }
    /**
     * Creates the shared mapper on the first call and returns that same object on every later
     * call.
     */
    public static SettingMapper getInstance() {
        if(mapper == null) {
            mapper = new SettingMapper();
        }
        return mapper;
    }
    
    public ArrayList<Setting> loadAll() {
        ArrayList<Setting> settings = new ArrayList<Setting>();
        
        StringBuilder sb = new StringBuilder();
        // Rows come back ordered by name, so the returned list follows that column's order in the
        // database.
        sb.append("Select Name, Value From Settings Order By Name");
        PreparedStatement st = DatabaseToolkit
            .getPreparedStatement(ALDatabase.getConnection(), sb.toString());
        
        try {
            ResultSet rs = st.executeQuery();
            try {
                while(rs.next()) {
                    Setting setting = new Setting();
                    setting.setName(rs.getString(1));
                    // The value column holds serialized bytes, which are turned back into an
                    // object by the same serializer that insert and update use to write them.
                    setting.setValue(ALSerializer.getDefault().transformToObject(rs.getBytes(2)));
                    settings.add(setting);
                }
                // An empty table gives an empty list, not null.
                return settings;
            } finally {
                try {
                    rs.close();
                } catch (Exception e) {}
            }
        } catch (Exception ex) {
            // Any failure, including one from the serializer, leaves as a DatabaseException; the
            // inner finally has already closed rs, and the outer finally still closes st.
            throw new DatabaseException(ex);
        } finally {
            try {
                st.close();
            } catch (Exception e) {}
        }
    }
    
	public Setting load(String name) {
		StringBuilder sb = new StringBuilder();
		sb.append("Select Value From Settings Where Name = ?");
		PreparedStatement st = DatabaseToolkit
			.getPreparedStatement(ALDatabase.getConnection(), sb.toString());
		
		try {
			st.setString(1, name);
			ResultSet rs = st.executeQuery();
			try {
				// Only the first matching row is used. A missing name returns null, and save reads
				// that null as "not stored yet".
				if(rs.next()) {
					Setting setting = new Setting();
					setting.setName(name);
					setting.setValue(ALSerializer.getDefault().transformToObject(rs.getBytes(1)));
					return setting;
				}
				return null;
			} finally {
				try {
					rs.close();
				} catch (Exception e) {}
			}
		} catch (Exception ex) {
			throw new DatabaseException(ex);
		} finally {
			try {
				st.close();
			} catch (Exception e) {}
		}
	}
	
	public void save(Setting setting) {
		// Example: when no row exists, saving "LOG_DEBUG" inserts it; saving it again finds the
		// row and updates its value instead.
		if(load(setting.getName()) == null) {
			insert(setting);
		} else {
			update(setting);
		}
	}
	
	/**
	 * Inserts a new setting into the persistent settings.
	 * Does not confirm that the setting not already saved.
	 *
	 * @param setting Setting to be inserted.
	 * @see SystemPersistenceManager#saveSetting(Setting).
	 */
	public void insert(Setting setting) {
		StringBuilder sb = new StringBuilder();
		sb.append("Insert Into Settings (Name, Value) Values (?, ?)");
		PreparedStatement st = DatabaseToolkit
			.getPreparedStatement(ALDatabase.getConnection(), sb.toString());
		
		try {
			st.setString(1, setting.getName());
			st.setBytes(2, ALSerializer.getDefault().transformToByteArray(setting.getValue()));
			st.execute();
		} catch (Exception ex) {
			throw new DatabaseException(ex);
		} finally {
			try {
				st.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Updates an existing setting in the persistent settings.
	 * Does not confirm that the setting is already saved.
	 *
	 * @param setting Setting to be updated.
	 * @see SystemPersistenceManager#saveSetting(Setting).
	 */
	public void update(Setting setting) {
		StringBuilder sb = new StringBuilder();
		sb.append("Update Settings Set Value = ? Where Name = ?");
		PreparedStatement st = DatabaseToolkit
			.getPreparedStatement(ALDatabase.getConnection(), sb.toString());
		
		try {
			// Parameters follow the order in the SQL text, so the value is parameter 1 and the
			// name is parameter 2, the reverse of insert.
			st.setBytes(1, ALSerializer.getDefault().transformToByteArray(setting.getValue()));
			st.setString(2, setting.getName());
			st.execute();
		} catch (Exception ex) {
			throw new DatabaseException(ex);
		} finally {
			try {
				st.close();
			} catch (Exception e) {}
		}
	}
	
	public void delete(String name) {
		StringBuilder sb = new StringBuilder();
		sb.append("Delete From Settings Where Name = ?");
		PreparedStatement st = DatabaseToolkit
			.getPreparedStatement(ALDatabase.getConnection(), sb.toString());
		
		try {
			st.setString(1, name);
			st.execute();
		} catch (SQLException ex) {
			throw new DatabaseException(ex);
		} finally {
			try {
				st.close();
			} catch (Exception e) {}
		}
	}
	
	
}
