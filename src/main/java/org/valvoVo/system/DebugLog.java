package org.valvoVo.system;

import java.util.Date;

/**
 * A Debug Log for a special operation. Only the operation result or states should be logged. To log a behavior, {@link InformationLog} should be used.
 * 
 */
public final class DebugLog extends Log {

	/**
	 * Creates a debug log. The instantiation time is as the time of the log.
	 */
	public DebugLog() {
		// empty
	}

	/**
	 * Creates a debug log. The instantiation time is as the time of the log.
	 * @param source the source of the log.
	 * @param message the exception message.
	 */
	public DebugLog(String source, String message) {
		// This adds only a type. LogMapper stores the class name, which marks the entry as a debug
		// log.
		super(source, message);
	}

	/**
	 * Creates a debug log.
	 * @param date the date of the log. For a database transaction should be used.
	 * @param source the source of the log.
	 * @param message the exception message.
	 */
	public DebugLog(Date date, String source, String message) {
		// With a given date, several entries can share the same time.
		super(date, source, message);
	}

}
