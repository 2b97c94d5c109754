package org.valvoVo.messenger;

/**
 * Thrown when sending or receiving a message/ack.
 */
public class MessengerException extends RuntimeException {
	
	/**
	 * This exception is unchecked, so callers of send need not catch it; this constructor wraps
	 * the cause of a failed send.
	 */
	public MessengerException(Throwable cause) {
		super(cause);
	}

	public MessengerException(String desc) {
	    super(desc);
	}

}
