package org.valvoVo.kernel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import org.valvoVo.database.DatabaseException;
import org.valvoVo.database.DatabaseToolkit;
import org.valvoVo.database.KeyGenerator;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;
import org.valvoVo.util.ClassToolkit;

/**
 * A mapper of components.
 */
class ComponentMapper {
	
	/**
	 * Created on the first getInstance call. The public constructor still allows separate
	 * instances.
	 */
	private static ComponentMapper mapper;
	
	/**
	 * Creates a new mapper.
	 */
	public ComponentMapper() {	
	}
	
	/**
	 * Gets an instance of the mapper.  
	 * @return The mapper.
	 */
	public static ComponentMapper getInstance() {
		if (mapper == null) {
			mapper = new ComponentMapper();
		}
		return mapper;
	}
	
	/**
	 * Loads a skeleton by a skeleton node. 
	 * @param id The object ID of the root node. 
	 * @return The skeleton node.
	 */
	public SkeletonNode loadSkeletonNode(int id) {
		// Builds the tree depth-first. Each node costs one property load and one child-Id query.
		// Its children follow the order the query returns them in.
		SkeletonNode node = new SkeletonNode();
		node.setKey(id);
		node.setProperties(PropertyMapper.getInstance().loadAll(id));
		ArrayList<Integer> componentIds = loadComponentIds(DatabaseId.getId(node.getKey()));
		for (int i = 0; i < componentIds.size(); i++) {
			node.getNodes().add(loadSkeletonNode(componentIds.get(i)));
		}
		return node;
	}
	
	/**
	 * Inserts a whole skeleton into the database.
	 * @param skeleton The skeleton to be inserted.
	 */
	public void insertSkeleton(Skeleton skeleton) {
		DatabaseToolkit.beginTransaction();
		try {
			// -1 is passed through as the root's ParentId. insertComponent stores any value of 0
			// or less as NULL.
			insertSkeletonNode(-1, skeleton);
			DatabaseToolkit.commitTransaction();
		} catch (Exception e) {
			DatabaseToolkit.rollbackTransaction();
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Inserts a skeleton node with recursion into the database. 
	 * @param parentId The object ID of the parent (skeleton or node).
	 * @param node The skeleton or the node to be inserted.
	 */
	private void insertSkeletonNode(int parentId, SkeletonNode node) {
		// A positive key is reused as the row Id. Otherwise a generated Id is written back before
		// the properties and children are saved, because both need it.
		int id = DatabaseId.getId(node.getKey());
		if (id <= 0) {
			id = insertComponent(id, parentId);
			node.setKey(id);
		} else {
			insertComponent(id, parentId);
		}
		PropertyMapper.getInstance().saveAll(id, node.getProperties());
		// Children are written after their parent, so each ParentId refers to a row already
		// inserted.
		for (int i = 0; i < node.getNodes().size(); i++) {
			insertSkeletonNode(id, node.getNodes().get(i));
		}
	}
	
	/**
	 * Loads an AL component and its sub components from the database. 
	 * @param id The object ID of the component.
	 * @return The AL component.
	 */
	public ALComponent load(int id) {
		ALComponent component = loadComponent(id);
		if (component == null) {
			return null;
		}
		loadSubComponents(component);
		return component;
	}

	/**
	 * Loads sub components recursively. 
	 * @param component The parent of sub components to be loaded.  
	 */
	private void loadSubComponents(ALComponent component) {
		ArrayList<Integer> componentIds = loadComponentIds(DatabaseId.getId(component.getKey()));
		for (int i = 0; i < componentIds.size(); i++) {
			ALComponent subComponent = loadComponent(componentIds.get(i));
			if (subComponent != null) {
				// If the parent rejects a child, the whole load is aborted rather than the child
				// being skipped.
				if (!component.addALComponent(subComponent)) {
					throw new KernelException("Failed in adding a component in the list.");
				}
				// The child is attached before its own subtree is loaded.
				loadSubComponents(subComponent);
			}
		}
		// Children are sorted only after all of them are added, since the Id query has no
		// ordering.
		if (component instanceof ListComposite) {
			((ListComposite)component).sort();	
		}
	}
	
	/**
	 * Loads a single component without recursion. 
	 * @param id The object ID of the component.
	 * @return The AL component.
	 */
	private ALComponent loadComponent(int id) {
		// A missing row gives null, so load returns null instead of throwing.
		if (isComponentExists(id)) {
			PropertyList properties;
			ALComponent component;
			try  {
				properties = PropertyMapper.getInstance().loadAll(id);
				Property property = properties.find("ClassName");
				if (property == null) {
					throw new KernelException("ClassName property not found.");
				}
				component = (ALComponent)ClassToolkit.newInstance((String)property.getValue());
			} catch (Exception e) {
				ALSystem.logs.log(new ErrorLog("Kernel", e));
				return null;
			}
			// The key and properties are applied only after instantiation has succeeded.
			component.setKey(id);
			new PropertyAdapter(component).setProperties(properties);
			return component;
		}
		return null;
	}
	
	/**
	 * Checks a component existence.
	 * @param id The object ID of the component.
	 * @return The flag which shows the component exists or not.
	 */
	private boolean isComponentExists(int id) {
		StringBuilder sb = new StringBuilder();
		sb.append("Select Id From Components ");
		sb.append("Where Id = ?");
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
		try {
			st.setInt(1, id);
			ResultSet rs = st.executeQuery();
			try {
				if (rs.next()) {
					return true;
				}
			} finally {
				try { rs.close(); } catch (Exception e) { }
			}
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) { }
		}
		return false;
	}
	
	/**
	 * Loads a list of the object IDs of sub components.
	 * @param parentId The object ID of the parent.
	 * @return A list of the object IDs.
	 */
	private ArrayList<Integer> loadComponentIds(int parentId) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		StringBuilder sb = new StringBuilder();
		sb.append("Select Id From Components ");
		sb.append("Where ParentId = ?");
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
		try {
			st.setInt(1, parentId);
			ResultSet rs = st.executeQuery();
			try {
				while (rs.next()) {
					ids.add(rs.getInt(1));
				}
			} finally {
				try { rs.close(); } catch (Exception e) { }
			}
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) { }
		}
		return ids;
	}
	
	/**
	 * Inserts an AL component and its sub components into the database.
	 * The top component should be an instance or have a parent.
	 * @param component The component to be inserted.
	 */
	public void insert(ALComponent component) {		
		// Only an Instance may be stored without a parent. Any other component with no parent is
		// rejected before the transaction starts.
		if (!(component instanceof Instance) && component.getParentALComponent() == null) {
			throw new DatabaseException("Unknown parent of the given component.");
		}
		DatabaseToolkit.beginTransaction();
		try {
			insertComponent(component);
			PropertyMapper.getInstance().saveAll(DatabaseId.getId(component.getKey()),
			new PropertyAdapter(component).getProperties());
			for (int i = 0; i < component.getALComponentSize(); i++) {
				// Children go through this same public method after the parent row and properties
				// exist, so each one starts its own transaction call.
				insert(component.getALComponent(i));
			}
			DatabaseToolkit.commitTransaction();
		} catch (Exception e) {
			DatabaseToolkit.rollbackTransaction();
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Inserts a single component without recursion into the database. 
	 * @param component The component to be inserted.
	 */
	private void insertComponent(ALComponent component) {	
		int id = DatabaseId.getId(component.getKey());
		ALComponent parent = component.getParentALComponent();
		int parentId;
		if (parent == null) {
			// A parent Id of 0 is stored as NULL by insertComponent.
			parentId = 0;
		} else {
			parentId = DatabaseId.getId(parent.getKey());
		}
		if (id <= 0) {
			component.setKey(insertComponent(id, parentId));
		} else {
			insertComponent(id, parentId);
		}
	}
	
	/**
	 * Inserts a single component row without recursion into the database. 
	 * @param id The object ID of the component.
	 * @param parentId The object ID of the parent.
	 * @return The object ID of the inserted component.
	 */
	private int insertComponent(int id, int parentId) {
		StringBuilder sb = new StringBuilder();
		sb.append("Insert Into Components (Id, ParentId) ");
		sb.append("Values (?, ?)");
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
		try {
			// An Id of 0 or less means the component has not been stored yet, so a new key is
			// generated.
			if (id <= 0) {
				id = KeyGenerator.generate("Component");
			}
			st.setInt(1, id);
			if (parentId <= 0) {
				st.setNull(2, Types.INTEGER);
			} else {
				st.setInt(2, parentId);
			}
			st.execute();
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) { }
		}
		return id;
	}
	
	/**
	 * Deletes a component and its sub components from the database. 
	 * @param id The object ID of the component.
	 */
	public void delete(int id) {
		DatabaseToolkit.beginTransaction();
		try {
			// Descendants are deleted first, then this component's properties, then its row. This
			// way no remaining row has a ParentId pointing at a deleted row.
			ArrayList<Integer> componentIds = loadComponentIds(id);
			for (int i = 0; i < componentIds.size(); i++) {
				delete(componentIds.get(i));
			}
			PropertyMapper.getInstance().deleteAll(id);
			deleteComponent(id);
			DatabaseToolkit.commitTransaction();
		} catch (Exception e) {
			DatabaseToolkit.rollbackTransaction();
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Deletes a component row from the database.
	 * @param id The object ID of the component.
	 */
	private void deleteComponent(int id) {
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(
		"Delete From Components Where Id = ?"); 
		try {
			st.setInt(1, id);
			st.execute();
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) { }
		}
	}
}
