package org.valvoVo.system;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.valvoVo.database.ALDatabase;
import org.valvoVo.database.DatabaseException;
import org.valvoVo.database.DatabaseToolkit;

class LogMapper {

	/**
	 * Singleton instance of the mapper.
	 */
	private static LogMapper mapper;

	/**
	 * Creates a LogMapper.
	 */
	public LogMapper() {
		// empty
	}

	/**
	 * Returns the instance of the log mapper.
	 * @return the instance of the log mapper.
	 */
	public static LogMapper getInstance() {
		// Created lazily without synchronization; the mapper holds no state, so an extra instance
		// changes nothing.
		if (mapper == null)
			mapper = new LogMapper();

		return mapper;
	}

	
	/**
	 * Inserts a log.
	 * @param log the log to be inserted.
	 */
	public void insert(Log log) {
		StringBuilder sb = new StringBuilder();
		sb.append("Insert Into Logs (Date, ClassName, Source, Message) Values (?, ?, ?, ?)");
		// Uses the shared database connection; the statement is closed in finally whether or not
		// the insert succeeds.
		PreparedStatement st = DatabaseToolkit.getPreparedStatement(ALDatabase.getConnection(), sb.toString());

		try {
			// The log date must be non-null.
			st.setTimestamp(1, new Timestamp(log.getDate().getTime()));
			st.setString(2, log.getClass().getName());

			// A null source or message is stored as an empty string, so these columns never
			// receive NULL.
			if (log.getSource() == null)
				st.setString(3, "");
			else
				st.setString(3, log.getSource());

			if (log.getMessage() == null)
				st.setString(4, "");
			else
				st.setString(4, log.getMessage());

			st.execute();
		} catch (SQLException e) {
			// SQLException is wrapped in the unchecked DatabaseException.
			throw new DatabaseException(e);
		} finally {
			try {
				st.close();
			} catch (Exception e) {
				// nothing to do
			}
		}
	}

}
