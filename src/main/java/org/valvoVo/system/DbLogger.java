package org.valvoVo.system;

/**
 * <p>
 * The DataBase Logger for the Artificial Life system.
 * 
 * 
 */
class DbLogger implements Logger {
	
	/**
	 * Creates a DataBase Logger for the Artificial Life system.
	 */
	public DbLogger() {
		// empty
	}
	
	
	/**
	 * The system log.
	 * @param log the log to be inserted.
	 */
	public void log(Log log) {
		// Each log is one insert through LogMapper; database errors reach the caller.
		LogMapper.getInstance().insert(log);
	}

}
