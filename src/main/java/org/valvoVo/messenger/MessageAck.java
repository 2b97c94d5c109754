package org.valvoVo.messenger;

/**
 * Message acknowledgment provides information on a message delivery or reception.
 */
public abstract class MessageAck {

	private Message message;

	/**
	 * Create an ack message given the original message.
	 * @param message Original message.
	 */
	MessageAck(Message message) {
		// The constructors are package-private, so acks can only be created within this package.
		this.message = message;		
	}

	/**
	 * Return the original message.
	 * @return The original message.
	 */
	public Message getMessage() {
		return message;
	}
	
}
