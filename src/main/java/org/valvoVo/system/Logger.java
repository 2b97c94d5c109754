package org.valvoVo.system;

/**
 * <p>
 * An interface for system logs handlers.
 * 
 * 
 */
public interface Logger {

	/**
	 * The system log.
	 * @param log the log to be saved.
	 */
	public void log(Log log);

}
