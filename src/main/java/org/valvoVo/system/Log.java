package org.valvoVo.system;

import java.util.Date;

/**
 * The base of the system logs: when, from where and what.
 */
public abstract class Log {

	/**
	 * The date of the log.
	 */
	private Date date;

	/**
	 * The source of the log.
	 */
	private String source;

	/**
	 * The message of the log.
	 */
	private String message;


	/**
	 * Creates a log. The instantiation time is as the time of the log.
	 */
	public Log() {
		this(new Date(), null, null);
	}

	/**
	 * Creates a log. The instantiation time is as the time of the log.
	 * @param source the source of the log.
	 * @param message the message of the log.
	 */
	public Log(String source, String message) {
		this(new Date(), source, message);
	}

	/**
	 * Creates a log.
	 * @param date the date of the log.
	 * @param source the source of the log.
	 * @param message the message of the log.
	 */
	public Log(Date date, String source, String message) {
		this.date = date;
		this.source = source;
		this.message = message;
	}


	public Date getDate() {
		return date;
	}

	public String getSource() {
		return source;
	}

	public String getMessage() {
		return message;
	}

}
