package org.valvoVo.system;

import java.util.Date;

/**
 * An Error Log for an abnormal operation of the system. All errors and exceptions should be logged by using this class.
 * 
 */
public final class ErrorLog extends Log {

	/**
	 * The throwable object for this error log.
	 */
	private Throwable throwable;


	/**
	 * Creates an error log. The instantiation time is as the time of the log.
	 */
	public ErrorLog() {
		// empty
	}

	/**
	 * Creates an error log. The instantiation time is as the time of the log.
	 * @param source the source of the log.
	 * @param message the exception message.
	 */
	public ErrorLog(String source, String message) {
		// Without a throwable, a SystemException carrying the message is created, so getThrowable
		// is not null for this constructor.
		this(source, message, new SystemException(message));
	}
	
	/**
	 * Creates an error log. The instantiation time is as the time of the log.
	 * @param source the source of the log.
	 * @param throwable the exception, where is the source of the log.
	 */
	public ErrorLog(String source, Throwable throwable) {
		// The throwable must be non-null. Its message may be null, which LogMapper stores as an
		// empty string.
		this(source, throwable.getMessage(), throwable);
	}
	
	/**
	 * Creates an error log. The instantiation time is as the time of the log.
	 * @param source the source of the log.
	 * @param message the exception message.
	 * @param throwable the exception.
	 */
	public ErrorLog(String source, String message, Throwable throwable) {
		super(source, message);

		this.throwable = throwable;
	}

	/**
	 * Creates an error log.
	 * @param date the date of the log. For a database transaction should be used.
	 * @param source the source of the log.
	 * @param message the exception message.
	 */
	public ErrorLog(Date date, String source, String message) {
		// Same as above: a SystemException is created so that a throwable is always present.
		this(date, source, message, new SystemException(message));
	}

	/**
	 * Creates an error log.
	 * @param date the date of the log. For a database transaction should be used.
	 * @param source the source of the log.
	 * @param throwable the exception, where is the source of the log.
	 */
	public ErrorLog(Date date, String source, Throwable throwable) {
		// The throwable must be non-null; its message becomes the log message.
		this(date, source, throwable.getMessage(), throwable);
	}

	/**
	 * Creates an error log.
	 * @param date the date of the log. For a database transaction should be used.
	 * @param source the source of the log.
	 * @param message the exception message.
	 * @param throwable the exception.
	 */
	public ErrorLog(Date date, String source, String message, Throwable throwable) {
		super(date, source, message);

		this.throwable = throwable;
	}


	/**
	 * Returns the throwable object for this error log.
	 * @return the throwable object for this error log.
	 */
	public Throwable getThrowable() {
		// This is null only after the no-argument constructor.
		return throwable;
	}

}
