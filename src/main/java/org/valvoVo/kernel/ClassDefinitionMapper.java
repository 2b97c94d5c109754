package org.valvoVo.kernel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import org.valvoVo.database.DatabaseException;
import org.valvoVo.database.DatabaseToolkit;
import org.valvoVo.database.KeyGenerator;

/**
 * A mapper of metadata.
 */
class ClassDefinitionMapper {
	
	/**
	 * Created on the first getInstance call. The public constructor still allows separate
	 * instances.
	 */
	private static ClassDefinitionMapper mapper;
	
	/**
	 * Creates a new mapper.
	 */
	public ClassDefinitionMapper() {	
	}
	
	/**
	 * Gets an instance of the mapper.  
	 * @return The mapper.
	 */
	public static ClassDefinitionMapper getInstance() {
		if (mapper == null) {
			mapper = new ClassDefinitionMapper();
		}
		return mapper;
	}
	
	/**
	 * Loads the instance views of the class definitions of the model.
	 * @param modelId The object ID of the model.
	 * @return A list of the instance views.
	 */
	public ArrayList<ViewClassDefinition> loadInstanceViews(int modelId) {
		// false means modelId is matched against the ModelId column, not ParentId.
		return loadViews(modelId, false, ClassDefinitionType.InstanceView);
	}
	
	/**
	 * Loads the instance services of the class definitions of the model.
	 * @param modelId The object ID of the model.
	 * @return A list of the instance services.
	 */
	public ArrayList<ServiceClassDefinition> loadInstanceServices(int modelId) {
		return loadServices(modelId, ClassDefinitionType.InstanceService);
	}
	
	/**
	 * Loads the group views of the class definitions of the model.
	 * @param modelId The object ID of the model.
	 * @return A list of the group views.
	 */
	public ArrayList<ViewClassDefinition> loadGroupViews(int modelId) {
		return loadViews(modelId, false, ClassDefinitionType.GroupView);
	}
	
	/**
	 * Loads the group services of the class definitions of the model.
	 * @param modelId The object ID of the model.
	 * @return A list of the group services.
	 */
	public ArrayList<ServiceClassDefinition> loadGroupServices(int modelId) {
		return loadServices(modelId, ClassDefinitionType.GroupService);
	}
	
	/**
	 * Loads the processes of the model.
	 * @param modelId The object ID of the model.
	 * @return A list of the processes.
	 */
	public ArrayList<ProcessClassDefinition> loadProcesses(int modelId) {
		ArrayList<ProcessClassDefinition> classDefinitions =
			new ArrayList<ProcessClassDefinition>();
		StringBuilder sb = new StringBuilder();
		sb.append("Select Id, Name, Description, ");
		sb.append("ClassName From ClassDefinitions ");
		sb.append("Where ModelId = ? ");
		sb.append("And TypeId = ? ");
		sb.append("Order By Name");
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
		try {
			st.setInt(1, modelId);
			st.setInt(2, ClassDefinitionType.Process.getId());
			ResultSet rs = st.executeQuery();
			try {
				while (rs.next()) {
					ProcessClassDefinition classDefinition =
						new ProcessClassDefinition();
					classDefinition.setKey(rs.getInt(1));
					classDefinition.setName(rs.getString(2));
					classDefinition.setDescription(rs.getString(3));
					classDefinition.setClassName(rs.getString(4));
					// Views of a process are found by the process's own Id as ParentId, so each
					// process row runs one more query.
					classDefinition.setViews(loadViews(DatabaseId.getId(
					classDefinition.getKey()), true, ClassDefinitionType.ProcessView));
					classDefinitions.add(classDefinition);
				}
			} finally {
				// Close failures are ignored so they cannot replace the query's result or its
				// SQLException.
				try { rs.close(); } catch (Exception e) { }
			}
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) { }
		}
		return classDefinitions;
	}
	
	/**
	 * Inserts an instance view of the model.
	 * @param modelId The object ID of the model.
	 * @param classDefinition The view definition.
	 */
	public void insertInstanceView(int modelId, ViewClassDefinition classDefinition) {
		// -1 means no parent and is stored as SQL NULL.
		insert(modelId, classDefinition, ClassDefinitionType.InstanceView, -1);
	}
	
	/**
	 * Inserts an instance service of the model.
	 * @param modelId The object ID of the model.
	 * @param classDefinition The service definition.
	 */
	public void insertInstanceService(int modelId, ServiceClassDefinition classDefinition) {
		insertService(modelId, classDefinition, ClassDefinitionType.InstanceService);
	}
	
	/**
	 * Inserts a group view of the model.
	 * @param modelId The object ID of the model.
	 * @param classDefinition The view definition.
	 */
	public void insertGroupView(int modelId, ViewClassDefinition classDefinition) {
		insert(modelId, classDefinition, ClassDefinitionType.GroupView, -1);
	}
	
	/**
	 * Inserts a group service of the model.
	 * @param modelId The object ID of the model.
	 * @param classDefinition The service definition.
	 */
	public void insertGroupService(int modelId, ServiceClassDefinition classDefinition) {
		insertService(modelId, classDefinition, ClassDefinitionType.GroupService);
	}
	
	/**
	 * Inserts a process of the model.
	 * @param modelId The object ID of the model.
	 * @param classDefinition The process definition.
	 */
	public void insertProcess(int modelId, ProcessClassDefinition classDefinition) {
		// The process row and all of its view rows are written in one transaction. A failing view
		// insert also rolls back the process row.
		DatabaseToolkit.beginTransaction();
		try {
			insert(modelId, classDefinition, ClassDefinitionType.Process, -1);
			ArrayList<ViewClassDefinition> views =
				classDefinition.getViews();
			for (int i = 0; i < views.size(); i++) {
				// Views are inserted after the process because insert sets the process key
				// (generating one if needed), and that key becomes each view's ParentId.
				insert(modelId, views.get(i), ClassDefinitionType.ProcessView,
				DatabaseId.getId(classDefinition.getKey()));
			}
			DatabaseToolkit.commitTransaction();
		} catch (Exception e) {
			DatabaseToolkit.rollbackTransaction();
			// Any failure is rethrown as DatabaseException, including a KernelException for an
			// invalid definition.
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Deletes a service definition.
	 * @param service The service definition.
	 */
	public void deleteService(ServiceClassDefinition service) {
		DatabaseToolkit.beginTransaction();
		try {
			// Child rows (ParentId = this Id) are deleted before the parent row, inside the same
			// transaction.
			deleteAll(DatabaseId.getId(service.getKey()));
			delete(DatabaseId.getId(service.getKey()));
			DatabaseToolkit.commitTransaction();
		} catch (Exception e) {
			DatabaseToolkit.rollbackTransaction();
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Deletes a view definition.
	 * @param view The view definition.
	 */
	public void deleteView(ViewClassDefinition view) {
		// This is a single statement, so it needs no transaction. Rows whose ParentId is this
		// view's Id are left as they are.
		delete(DatabaseId.getId(view.getKey()));
	}
	
	/**
	 * Deletes a process definition.
	 * @param process The process definition.
	 */
	public void deleteProcess(ProcessClassDefinition process) {
		DatabaseToolkit.beginTransaction();
		try {
			deleteAll(DatabaseId.getId(process.getKey()));
			delete(DatabaseId.getId(process.getKey()));
			DatabaseToolkit.commitTransaction();
		} catch (Exception e) {
			DatabaseToolkit.rollbackTransaction();
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Inserts a class definition.
	 * @param modelId The object ID of the model.
	 * @param classDefinition The class definition.
	 * @param type The type of the definition.
	 * @param parentId The object ID of the parent.
	 */
	private void insert(int modelId, ClassDefinition classDefinition,
	ClassDefinitionType type, int parentId) {
		// Validation runs before any SQL. Inside insertProcess or insertService, a failure here
		// rolls back rows already written.
		if (!classDefinition.isValid()) {
			throw new KernelException("Invalid class.");
		}
		StringBuilder sb = new StringBuilder();
		sb.append("Insert Into ClassDefinitions (Id, TypeId, ModelId, ParentId, Name, ");
		sb.append("Description, ClassName) ");
		sb.append("Values (?, ?, ?, ?, ?, ?, ?)");
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
		try {
			int id = DatabaseId.getId(classDefinition.getKey());
			// A key that is not a positive Integer (for example null, which gives 0) gets a
			// generated Id. The Id is written back so the caller and later child inserts use it.
			if (id <= 0) {
				id = KeyGenerator.generate("ClassDefinition");
				classDefinition.setKey(id);
			}
			st.setInt(1, id);
			st.setInt(2, type.getId());
			st.setInt(3, modelId);
			// Only exactly -1 becomes NULL. A parentId of 0 is stored as 0.
			if (parentId == -1) {
				st.setNull(4, Types.NULL);
			} else {
				st.setInt(4, parentId);
			}
			st.setString(5, classDefinition.getName());
			st.setString(6, classDefinition.getDescription());
			st.setString(7, classDefinition.getClassName());
			st.execute();
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) { }
		}
	}
	
	/**
	 * Deletes all of the definitions by the given parent ID.
	 * @param parentId The object ID of the parent.
	 */
	private void deleteAll(int parentId) {
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(
		"Delete From ClassDefinitions Where ParentId = ?");
		try {
			st.setInt(1, parentId);
			st.execute();
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) { }
		}
	}
	
	/**
	 * Deletes a class definition by the given object ID.
	 * @param id The object ID of the class definition.
	 */
	private void delete(int id) {
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(
		"Delete From ClassDefinitions Where Id = ?");
		try {
			st.setInt(1, id);
			st.execute();
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) { }
		}
	}
	
	/**
	 * Loads a view list.
	 * @param id The object ID either of the model or parent.
	 * @param isParentId The flag which shows the parent ID or not.
	 * @param type The type of the definition.
	 * @return A list of view definitions.
	 */
	private ArrayList<ViewClassDefinition> loadViews(int id,
	boolean isParentId, ClassDefinitionType type) {
		ArrayList<ViewClassDefinition> views = new ArrayList<ViewClassDefinition>();
		StringBuilder sb = new StringBuilder();
		sb.append("Select Id, Name, ");
		sb.append("Description, ClassName ");
		sb.append("From ClassDefinitions ");
		// Either column binds to parameter 1, so the TypeId filter is always parameter 2.
		if (isParentId) {
			sb.append("Where ParentId = ? ");
		} else {
			sb.append("Where ModelId = ? ");
		}
		sb.append("And TypeId = ? ");
		sb.append("Order By Name");
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
		try {
			st.setInt(1, id);
			st.setInt(2, type.getId());
			ResultSet rs = st.executeQuery();
			try {
				while (rs.next()) {
					ViewClassDefinition view = new ViewClassDefinition();
					view.setKey(rs.getInt(1));
					view.setName(rs.getString(2));
					view.setDescription(rs.getString(3));
					view.setClassName(rs.getString(4));
					views.add(view);
				}
			} finally {
				try { rs.close(); } catch (Exception e) { }
			}
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) { }
		}
		return views;
	}
	
	/**
	 * Loads a list of service definitions.
	 * @param modelId The object ID of the model.
	 * @param type The type of the class definitions.
	 * @return A list of service definitions.
	 */
	private ArrayList<ServiceClassDefinition> loadServices(int modelId,
	ClassDefinitionType type) {
		ArrayList<ServiceClassDefinition> classDefinitions =
			new ArrayList<ServiceClassDefinition>();
		StringBuilder sb = new StringBuilder();
		sb.append("Select Id, Name, Description, ");
		sb.append("ClassName From ClassDefinitions ");
		sb.append("Where ModelId = ? ");
		sb.append("And TypeId = ? ");
		sb.append("Order By Name");
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
		try {
			st.setInt(1, modelId);
			st.setInt(2, type.getId());
			ResultSet rs = st.executeQuery();
			try {
				while (rs.next()) {
					ServiceClassDefinition classDefinition =
						new ServiceClassDefinition();
					classDefinition.setKey(rs.getInt(1));
					classDefinition.setName(rs.getString(2));
					classDefinition.setDescription(rs.getString(3));
					classDefinition.setClassName(rs.getString(4));
					// Service views are also loaded by ParentId, which is the service's own Id.
					classDefinition.setViews(loadViews(DatabaseId.getId(
					classDefinition.getKey()), true, ClassDefinitionType.ServiceView));
					classDefinitions.add(classDefinition);
				}
			} finally {
				try { rs.close(); } catch (Exception e) { }
			}
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) { }
		}
		return classDefinitions;
	}
	
	/**
	 * Inserts a service definition.
	 * @param modelId The object ID of the model.
	 * @param classDefinition The service definition.
	 * @param type The type of the definition.
	 */
	private void insertService(int modelId,
	ServiceClassDefinition classDefinition, ClassDefinitionType type) {
		// The service row and its views commit or roll back together, the same way as in
		// insertProcess.
		DatabaseToolkit.beginTransaction();
		try {
			insert(modelId, classDefinition, type, -1);
			ArrayList<ViewClassDefinition> views =
				classDefinition.getViews();
			for (int i = 0; i < views.size(); i++) {
				insert(modelId, views.get(i), ClassDefinitionType.ServiceView,
				DatabaseId.getId(classDefinition.getKey()));
			}
			DatabaseToolkit.commitTransaction();
		} catch (Exception e) {
			DatabaseToolkit.rollbackTransaction();
			throw new DatabaseException(e);
		}
	}
}
