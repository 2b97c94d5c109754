package org.valvoVo.messenger;

/**
 * Message acknowledgment for a message that failed to be delivered to its designated receiver(s).
 */
public final class FailedMessageAck extends MessageAck {
	
	private String reason;

	/**
	 * Create an ack message given the original message and the reason for failure.
	 * @param message Original message.
	 * @param reason The reason for failure.
	 */
	FailedMessageAck(Message message, String reason) {
		super(message);
		// This is either a fixed text such as "To not specified." or a receiver's exception
		// message, which can be null.
		this.reason = reason;
	}
		
	/**
	 * Return the reason for failure.
	 * @return The reason for failure.
	 */
	public String getReason() {
		return reason;
	}

}
