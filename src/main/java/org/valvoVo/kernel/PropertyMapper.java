/*
 * Stores component properties in the Properties table, one row per component id and property name,
 * with each value kept as the bytes ALSerializer produces. load and loadAll turn rows back into
 * Property objects. saveAll replaces a component's whole set by deleting its rows and inserting
 * the list, all within one transaction. Statements come from DatabaseToolkit and are closed in
 * finally blocks, and SQL or serialization failures are rethrown as DatabaseException. getInstance
 * hands out one lazily created shared mapper, though the public constructor still allows other
 * instances.
 */
package org.valvoVo.kernel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.valvoVo.database.DatabaseException;
import org.valvoVo.database.DatabaseToolkit;
import org.valvoVo.util.ALSerializer;

class PropertyMapper {

    private static PropertyMapper mapper;

    public PropertyMapper() {
    }

    /**
     * Creates the shared mapper on the first call and returns that same one afterwards.
     */
    public static PropertyMapper getInstance() {
        if (mapper == null) {
            mapper = new PropertyMapper();
        }
        return mapper;
    }

    public Property load(int componentId, String name) {
        StringBuilder sb = new StringBuilder();
        sb.append("Select Value ");
        sb.append("From Properties ");
        sb.append("Where ComponentId = ? ");
        sb.append("And Name = ?");
        PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
        try {
            st.setInt(1, componentId);
            st.setString(2, name);
            ResultSet rs = st.executeQuery();
            try {
                // Only the first matching row is read. No row yields null rather than an empty
                // property.
                if (rs.next()) {
                    Property property = new Property();
                    property.setName(name);
                    property.setValue(ALSerializer.getDefault().transformToObject(rs.getBytes(1)));
                    return property;
                } else {
                    return null;
                }
            } finally {
                // Close failures are swallowed so they cannot replace the returned result or the
                // original exception.
                try {
                    rs.close();
                } catch (Exception exception) {
                }
            }
        } catch (Exception exception) {
            throw new DatabaseException(exception);
        } finally {
            try {
                st.close();
            } catch (Exception exception) {
            }
        }
    }

    public PropertyList loadAll(int componentId) {
        PropertyList properties = new PropertyList();
        StringBuilder sb = new StringBuilder();
        sb.append("Select Name, Value ");
        sb.append("From Properties ");
        sb.append("Where ComponentId = ?");
        PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
        try {
            st.setInt(1, componentId);
            ResultSet rs = st.executeQuery();
            try {
                while (rs.next()) {
                    Property property = new Property();
                    property.setName(rs.getString(1));
                    property.setValue(ALSerializer.getDefault().transformToObject(rs.getBytes(2)));
                    properties.add(property);
                }
            } finally {
                try {
                    rs.close();
                } catch (Exception exception) {
                }
            }
            // Sorted before returning, so callers do not depend on the order in which the database
            // returns rows.
            properties.sort();
            return properties;
        } catch (Exception exception) {
            throw new DatabaseException(exception);
        } finally {
            try {
                st.close();
            } catch (Exception exception) {
            }
        }
    }

    public void saveAll(int componentId, PropertyList properties) {
        // The delete and the inserts share one transaction, so a failing insert rolls back the
        // delete too and the old rows remain.
        DatabaseToolkit.beginTransaction();
        try {
            // Deleting first lets the list fully replace what was stored; an empty list leaves the
            // component with no rows.
            deleteAll(componentId);
            for (int i = 0; i < properties.size(); i++) {
                insert(componentId, properties.get(i));
            }
            DatabaseToolkit.commitTransaction();
        } catch (Exception exception) {
            DatabaseToolkit.rollbackTransaction();
            throw new DatabaseException(exception);
        }

    }

    public void deleteAll(int componentId) {
        StringBuilder sb = new StringBuilder();
        sb.append("Delete From Properties ");
        sb.append("Where ComponentId = ?");
        PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
        try {
            st.setInt(1, componentId);
            st.execute();
        } catch (SQLException sqlException) {
            throw new DatabaseException(sqlException);
        } finally {
            try {
                st.close();
            } catch (Exception exception) {
            }
        }
    }

    private void insert(int componentId, Property property) {
        StringBuilder sb = new StringBuilder();
        sb.append("Insert Into Properties (Name, ComponentId, Value) ");
        sb.append("Values (?, ?, ?)");
        PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
        try {
            st.setString(1, property.getName());
            st.setInt(2, componentId);
            // The value is stored as the byte array ALSerializer produces, which is the form load
            // and loadAll read back.
            st.setBytes(3, ALSerializer.getDefault().transformToByteArray(property.getValue()));
            st.execute();
        } catch (Exception exception) {
            throw new DatabaseException(exception);
        } finally {
            try {
                st.close();
            } catch (Exception exception) {
            }
        }
    }
}
