/*
 * Persists Model objects in the Models table and hands their class definitions (instance and group
 * views and services, and processes) to ClassDefinitionMapper. save inserts a new model, or for a
 * stored one deletes every stored definition, updates the row and then reinserts the current
 * definitions, all in one transaction. load reads the row first and then the five definition
 * lists, and delete removes the definitions before the row. A shared instance is available through
 * getInstance. Every statement is closed in a finally block, and SQL failures are rethrown as
 * DatabaseException.
 */
package org.valvoVo.kernel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.valvoVo.database.DatabaseException;
import org.valvoVo.database.DatabaseToolkit;
import org.valvoVo.database.KeyGenerator;

class ModelMapper {

	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static ModelMapper mapper;

	public ModelMapper() {

	}

	public static ModelMapper getInstance() {
		if (mapper == null) {
			mapper = new ModelMapper();
		}
		return mapper;
	}

	public void save(Model model) {

		DatabaseToolkit.beginTransaction();

		// Salva o identificador original do modelo (para possível restauração em caso de erro).

		int initialModelId = DatabaseId.getId(model.getKey());

		// Working id: on update it stays the stored id, and on insert it is replaced once
		// insertModel has assigned a generated key.
		int modelId = initialModelId;

		try {

			// The model counts as new when its key maps to an id of 0 or less. Otherwise the
			// stored copy is loaded so the code knows which definitions to delete.
			if (modelId <= 0) {
				insertModel(model); // Insere o modelo.
				// insertModel set a generated key on the model, so the id is read back here for
				// the definition inserts below.
				modelId = DatabaseId.getId(model.getKey());
			} else {

				// The stored version drives deletion, not the in-memory one, so definitions
				// already dropped from the in-memory model are still removed from the database.
				Model m = load(modelId);
				if (m == null) {
					throw new DatabaseException("Model not found."); // Em tese, nunca deve ocorrer.
				}

				// Exclui as definições de classes do modelo.

				for (int i = 0; i < m.getInstanceViews().size(); i++) {
					ClassDefinitionMapper.getInstance().deleteView(m.getInstanceViews().get(i));
				}

				for (int i = 0; i < m.getInstanceServices().size(); i++) {
					ClassDefinitionMapper.getInstance().deleteService(m.getInstanceServices().get(i));
				}

				for (int i = 0; i < m.getGroupViews().size(); i++) {
					ClassDefinitionMapper.getInstance().deleteView(m.getGroupViews().get(i));
				}

				for (int i = 0; i < m.getGroupServices().size(); i++) {
					ClassDefinitionMapper.getInstance().deleteService(m.getGroupServices().get(i));
				}

				for (int i = 0; i < m.getProcesses().size(); i++) {
					ClassDefinitionMapper.getInstance().deleteProcess(m.getProcesses().get(i));
				}

				updateModel(model); // Atualiza o modelo.
			}

			// Para cada definição de classe do modelo, executa a inserção da mesma.

			for (int i = 0; i < model.getInstanceViews().size(); i++) {
				// Definitions are reinserted whether the model was new or updated, and each insert
				// receives modelId as its owner.
				ClassDefinitionMapper.getInstance().insertInstanceView(modelId, model.getInstanceViews().get(i));
			}

			for (int i = 0; i < model.getInstanceServices().size(); i++) {
				ClassDefinitionMapper.getInstance().insertInstanceService(modelId, model.getInstanceServices().get(i));
			}

			for (int i = 0; i < model.getGroupViews().size(); i++) {
				ClassDefinitionMapper.getInstance().insertGroupView(modelId, model.getGroupViews().get(i));
			}

			for (int i = 0; i < model.getGroupServices().size(); i++) {
				ClassDefinitionMapper.getInstance().insertGroupService(modelId, model.getGroupServices().get(i));
			}

			for (int i = 0; i < model.getProcesses().size(); i++) {
				ClassDefinitionMapper.getInstance().insertProcess(modelId, model.getProcesses().get(i));
			}

			// The commit runs only after every delete, update and insert succeeded; an exception
			// at any earlier step rolls all of them back.
			DatabaseToolkit.commitTransaction();

		} catch (Exception e) {
			DatabaseToolkit.rollbackTransaction();
			// Keys are reset only for a model that was new, because the key insertModel gave it
			// points to a row the rollback discarded. An updated model keeps its existing key.
			if (initialModelId <= 0) {
				model.resetKeys(); // Restaura a chave original de todos os objetos do modelo.
			}
			// Every failure, including a DatabaseException raised above, is wrapped in a new
			// DatabaseException after the rollback.
			throw new DatabaseException(e);
		}
	}

	public Model load(int id) {
		// A null result means no row has this id, and in that case the definition lists are not
		// loaded.
		Model model = loadModel(id);
		if (model != null) {
			model.setInstanceViews(ClassDefinitionMapper.getInstance().loadInstanceViews(id));
			model.setInstanceServices(ClassDefinitionMapper.getInstance().loadInstanceServices(id));
			model.setGroupViews(ClassDefinitionMapper.getInstance().loadGroupViews(id));
			model.setGroupServices(ClassDefinitionMapper.getInstance().loadGroupServices(id));
			model.setProcesses(ClassDefinitionMapper.getInstance().loadProcesses(id));	
		}
		return model;
	}
	
	public void delete(int id) {

		DatabaseToolkit.beginTransaction();

		// If no model has this id, load returns null and the first loop throws. That exception is
		// caught below, rolled back and rethrown as DatabaseException.
		try {

			// Recupera o modelo.
			Model model = load(id);

			// Para cada definição de classe do modelo, executa o método de exclusão da mesma.

			for (int i = 0; i < model.getInstanceViews().size(); i++) {
				ClassDefinitionMapper.getInstance().deleteView(model.getInstanceViews().get(i));
			}

			for (int i = 0; i < model.getInstanceServices().size(); i++) {
				ClassDefinitionMapper.getInstance().deleteService(model.getInstanceServices().get(i));
			}

			for (int i = 0; i < model.getGroupViews().size(); i++) {
				ClassDefinitionMapper.getInstance().deleteView(model.getGroupViews().get(i));
			}

			for (int i = 0; i < model.getGroupServices().size(); i++) {
				ClassDefinitionMapper.getInstance().deleteService(model.getGroupServices().get(i));
			}

			for (int i = 0; i < model.getProcesses().size(); i++) {
				ClassDefinitionMapper.getInstance().deleteProcess(model.getProcesses().get(i));
			}

			deleteModel(id); // Exclui o modelo.

			DatabaseToolkit.commitTransaction();

		} catch (Exception e) {
			DatabaseToolkit.rollbackTransaction();
			throw new DatabaseException(e);
		}
	}

	/** Retorna uma lista de objetos ModelInfo (com informações básicas de modelo.) de acordo com os parâmetros loadAll e loadTemplates. */
	public ArrayList<ModelInfo> loadModelList(DatabasePersistenceManager persistenceManager, boolean loadAll, boolean loadTemplates) {

		ArrayList<ModelInfo> models = new ArrayList<ModelInfo>();
		PreparedStatement st;

		// With loadAll true every model is listed. Otherwise only rows whose IsTemplate equals
		// loadTemplates are listed, so loadAll=false with loadTemplates=true returns templates
		// only. Both queries sort by name.
		if (loadAll) {
			st = DatabaseToolkit.getPreparedStatement("Select Id, Name, IsTemplate " +
													  "From Models " +
													  "Order By Name");
		} else {
			st = DatabaseToolkit.getPreparedStatement("Select Id, Name, IsTemplate " +
													  "From Models " +
													  "Where IsTemplate = ? " +
													  "Order By Name");
		}

		try {
			if (!loadAll) {
				st.setBoolean(1, loadTemplates);
			}
			ResultSet rs = st.executeQuery();
			try {
				while (rs.next()) {
					// Each ModelInfo carries the persistence manager passed in. Only the key, name
					// and template flag are filled.
					ModelInfo model = new ModelInfo(persistenceManager);
					model.setKey(rs.getInt(1));
					model.setName(rs.getString(2));
					model.setIsTemplate(rs.getBoolean(3));
					models.add(model);
				}
			} finally {
				try { rs.close(); } catch (Exception e) {}
			}
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) {}
		}

		return models;
	}

	/** Recupera o modelo a partir do identificador recebido como parâmetro.
	Não preenche o atributo do objeto que contém a lista de definições de classes.
	Retornar null caso não encontre o modelo. */
	private Model loadModel(int id) {

		PreparedStatement st = DatabaseToolkit.getPreparedStatement("Select Name, Description, IsTemplate " +
																   "From Models " +
																   "Where Id = ?");
		try {
			st.setInt(1, id);
			ResultSet rs = st.executeQuery();
			try {
				if (rs.next()) {
					Model model = new Model();
					model.setKey(id);
					model.setName(rs.getString(1));
					model.setDescription(rs.getString(2));
					model.setIsTemplate(rs.getBoolean(3));
					return model;
				}
			} finally {
				try { rs.close(); } catch (Exception e) {}
			}
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) {}
		}

		return null;
	}

	private void insertModel(Model model) {
		StringBuilder sb = new StringBuilder();
		sb.append("Insert Into Models (Id, Name, Description, IsTemplate) ");
		sb.append("Values (?, ?, ?, ?)");
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
		try {
			// The key comes from KeyGenerator under the name Model and is stored on the model
			// before execute runs, so it stays set even when the insert fails. That is why save
			// resets keys on failure.
			int id = KeyGenerator.generate("Model");
			model.setKey(id);
			st.setInt(1, id);
			st.setString(2, model.getName());
			st.setString(3, model.getDescription());
			st.setBoolean(4, model.getIsTemplate());
			st.execute();
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) {}
		}
	}

	private void updateModel(Model model) {
		StringBuilder sb = new StringBuilder();
		sb.append("Update Models ");
		sb.append("Set Name = ?, Description = ?, IsTemplate = ? ");
		sb.append("Where Id = ?");
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(sb.toString());
		try {
			st.setString(1, model.getName());
			st.setString(2, model.getDescription());
			st.setBoolean(3, model.getIsTemplate());
			// The Where id is derived from the model's key in the same way save derives its id.
			st.setInt(4, DatabaseId.getId(model.getKey()));
			st.execute();
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) {}
		}
	}

	private void deleteModel(int id) {
		PreparedStatement st = DatabaseToolkit.getPreparedStatement("Delete From Models " +
																   "Where Id = ?");
		try {
			st.setInt(1, id);
			st.execute();
		} catch (SQLException e) {
			throw new DatabaseException(e);
		} finally {
			try { st.close(); } catch (Exception e) {}
		}
	}
}
