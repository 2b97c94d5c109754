package org.valvoVo.system;

import java.util.Date;

/**
 * An Information Log for an normal operation of the system, for tracing an operation.
 * 
 */
public final class InformationLog extends Log {

	/**
	 * Creates an information log. The instantiation time is as the time of the log.
	 */
	public InformationLog() {
		// empty
	}

	/**
	 * Creates an information log. The instantiation time is as the time of the log.
	 * @param source the source of the log.
	 * @param message the exception message.
	 */
	public InformationLog(String source, String message) {
		// This adds only a type. LogMapper stores the class name, which marks the entry as an
		// information log.
		super(source, message);
	}

	/**
	 * Creates an information log.
	 * @param date the date of the log. For a database transaction should be used.
	 * @param source the source of the log.
	 * @param message the exception message.
	 */
	public InformationLog(Date date, String source, String message) {
		// With a given date, several entries can share the same time.
		super(date, source, message);
	}

}
