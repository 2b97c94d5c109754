/*
 * Stores each Instance as a component tree plus one row in the InstanceComponents table that links
 * the component id to the id of its Model. Saves and deletes run inside a single DatabaseToolkit
 * transaction: the old link row and component are deleted, the model is saved, and then the
 * component and a fresh link row are inserted, so a failure at any step rolls back all of them.
 * Loading reverses this: ComponentMapper rebuilds the component, and the link row supplies the
 * model id for ModelMapper. Skeletons follow the same save path as instances.
 */
package org.valvoVo.kernel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

import org.valvoVo.database.DatabaseException;
import org.valvoVo.database.DatabaseToolkit;
import org.valvoVo.util.ALUUID;
import org.valvoVo.util.ObjectComparator;

class InstanceComponentMapper {

    /**
     * Shared mapper, created on the first getInstance call; the public constructor still allows
     * separate mappers to be built.
     */
    private static InstanceComponentMapper mapper;

    public InstanceComponentMapper() {
    }

    public static InstanceComponentMapper getInstance() {
        if (mapper == null) {
            mapper = new InstanceComponentMapper();
        }

        return mapper;
    }

    /**
     * Copies key, properties and child nodes from the stored component node; the model key comes
     * from the link row and is -1 when no row exists for this id.
     */
    public Skeleton loadSkeleton(int id) {
        SkeletonNode node = ComponentMapper.getInstance().loadSkeletonNode(id);

        Skeleton skeleton = new Skeleton();

        skeleton.setKey(node.getKey());
        skeleton.setModelKey(loadModelId(id));
        skeleton.setProperties(node.getProperties());
        skeleton.setNodes(node.getNodes());

        return skeleton;
    }

    public void saveSkeleton(Skeleton skeleton, Model model) {
        int id = DatabaseId.getId(skeleton.getKey());
        DatabaseToolkit.beginTransaction();

        try {
            // A positive id marks a skeleton that was stored before, so its old rows are replaced
            // rather than added to.
            if (id > 0) {
                // The previous model id must be read before deleteInstanceComponent removes the
                // only row that records it.
                int previousModelId = loadModelId(id);

                deleteInstanceComponent(id);
                ComponentMapper.getInstance().delete(id);

                // The old model is dropped only when the skeleton now points at another model. For
                // example, previous id 12 and current model id 12 keep the model, which save then
                // rewrites; previous 12 and current 15 delete model 12.
                if (previousModelId != DatabaseId.getId(model.getKey())) {
                    ModelMapper.getInstance().delete(previousModelId);
                }
            }

            ModelMapper.getInstance().save(model);

            ComponentMapper.getInstance().insertSkeleton(skeleton);
            insertInstanceComponent(DatabaseId.getId(skeleton.getKey()), DatabaseId.getId(model.getKey()));

            DatabaseToolkit.commitTransaction();
        } catch (Exception e) {
            // Rolls back every delete and insert done so far, then rethrows the failure wrapped in
            // a DatabaseException.
            DatabaseToolkit.rollbackTransaction();
            throw new DatabaseException(e);
        }
    }

    /**
     * True when at least one link row references the model; a query that returns no row counts as
     * unused.
     */
    public boolean isModelUsed(int modelId) {
        StringBuilder sb = new StringBuilder();

        sb.append("Select Count(*) From InstanceComponents ");
        sb.append("Where ModelId = ?");

        PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());

        try {
            st.setInt(1, modelId);

            ResultSet rs = st.executeQuery();

            try {
                if (rs.next()) {
                    return (rs.getInt(1) > 0);
                } else {
                    return false;
                }
            } finally {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
        } catch (SQLException e) {
            throw new DatabaseException(e);
        } finally {
            try {
                st.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds light summaries without loading models: one InstanceInfo per link row, filled from
     * the Name, UniqueIdentifier and Revision properties of that component.
     */
    public ArrayList<InstanceInfo> loadInstanceList(DatabasePersistenceManager persistenceManager) {
        ArrayList<InstanceInfo> instances = new ArrayList<InstanceInfo>();

        StringBuilder sb = new StringBuilder();

        sb.append("Select ComponentId ");
        sb.append("From InstanceComponents ");

        PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());

        try {
            ResultSet rs = st.executeQuery();

            try {
                while (rs.next()) {
                    // Each summary keeps the given manager, so its getInstance and delete calls go
                    // back to the same store.
                    InstanceInfo instance = new InstanceInfo(persistenceManager);

                    int id = rs.getInt(1);
                    instance.setKey(id);

                    PropertyList properties = PropertyMapper.getInstance().loadAll(id);

                    instance.setName((String) properties.find("Name").getValue());
                    instance.setUniqueIdentifier((ALUUID) properties.find("UniqueIdentifier").getValue());
                    instance.setRevision((Integer) properties.find("Revision").getValue());

                    instances.add(instance);
                }
            } finally {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }

            // The list is sorted with ObjectComparator before it is returned.
            Collections.sort(instances, new ObjectComparator());

            return instances;
        } catch (SQLException e) {
            throw new DatabaseException(e);
        } finally {
            try {
                st.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null when no component is stored under the id; otherwise the stored component is
     * cast to Instance and its model is loaded through the link row.
     */
    public Instance load(int id) {
        ALComponent component = ComponentMapper.getInstance().load(id);

        if (component == null) {
            return null;
        }

        Instance instance = (Instance) component;

        instance.setModel(ModelMapper.getInstance().load(loadModelId(id)));

        return instance;
    }

    public void save(Instance instance) {
        DatabaseToolkit.beginTransaction();

        int id = DatabaseId.getId(instance.getKey());

        try {
            // Same replace sequence as saveSkeleton: read the old model id, delete the link row
            // and component, and delete the old model only if the instance now holds a different
            // one.
            if (id > 0) {
                int previousModelId = loadModelId(id);

                deleteInstanceComponent(id);
                ComponentMapper.getInstance().delete(id);

                if (previousModelId != DatabaseId.getId(instance.getModel().getKey())) {
                    ModelMapper.getInstance().delete(previousModelId);
                }
            }

            ModelMapper.getInstance().save(instance.getModel());

            ComponentMapper.getInstance().insert(instance);
            insertInstanceComponent(instance);

            DatabaseToolkit.commitTransaction();
        } catch (Exception e) {
            DatabaseToolkit.rollbackTransaction();

            // Only a first-time save (id not positive) resets the keys, so that keys assigned
            // during the failed inserts are not taken for stored ones; an instance that was
            // already stored keeps its keys.
            if (id <= 0) {
                instance.resetKeys();
            }

            throw new DatabaseException(e);
        }
    }

    private void insertInstanceComponent(Instance instance) {
        // Runs after both inserts, because it reads the keys they assigned to the instance and its
        // model.
        insertInstanceComponent(DatabaseId.getId(instance.getKey()), DatabaseId.getId(instance.getModel().getKey()));
    }

    private void insertInstanceComponent(int componentId, int modelId) {
        StringBuilder sb = new StringBuilder();

        sb.append("Insert Into InstanceComponents (ComponentId, ModelId) ");
        sb.append("Values (?, ?)");

        PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());

        try {
            st.setInt(1, componentId);
            st.setInt(2, modelId);

            st.execute();
        } catch (SQLException e) {
            throw new DatabaseException(e);
        } finally {
            try {
                st.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the model id first, then removes the link row, the component and that model, all in
     * one transaction.
     */
    public void delete(int id) {
        DatabaseToolkit.beginTransaction();

        try {
            int modelId = loadModelId(id);

            deleteInstanceComponent(id);
            ComponentMapper.getInstance().delete(id);
            ModelMapper.getInstance().delete(modelId);

            DatabaseToolkit.commitTransaction();
        } catch (Exception e) {
            DatabaseToolkit.rollbackTransaction();
            throw new DatabaseException(e);
        }
    }

    private void deleteInstanceComponent(int id) {
        StringBuilder sb = new StringBuilder();

        sb.append("Delete From InstanceComponents ");
        sb.append("Where ComponentId = ?");

        PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());

        try {
            st.setInt(1, id);

            st.execute();
        } catch (SQLException e) {
            throw new DatabaseException(e);
        } finally {
            try {
                st.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns -1 when the component has no link row. The ResultSet is closed in the inner finally
     * and the statement in the outer one, and errors raised while closing are ignored.
     */
    private int loadModelId(int instanceId) {
        StringBuilder sb = new StringBuilder();

        sb.append("Select ModelId From InstanceComponents ");
        sb.append("Where ComponentId = ?");

        PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());

        try {
            st.setInt(1, instanceId);

            ResultSet rs = st.executeQuery();

            try {
                if (rs.next()) {
                    return rs.getInt(1);
                } else {
                    return -1;
                }
            } finally {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
        } catch (SQLException e) {
            throw new DatabaseException(e);
        } finally {
            try {
                st.close();
            } catch (Exception e) {
            }
        }
    }
}
