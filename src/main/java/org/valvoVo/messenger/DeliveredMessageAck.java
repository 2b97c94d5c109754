package org.valvoVo.messenger;

/**
 * Message acknowledgment for a message to be delivered successfully to its designated receiver(s).
 */
public final class DeliveredMessageAck extends MessageAck {
	
	private Messenger deliveredTo;

	/**
	 * Create an ack message given the original message and the receiver(s).
	 * @param message Original message.
	 * @param deliveredTo Receiver(s).
	 */
	DeliveredMessageAck(Message message, Messenger deliveredTo) {
		super(message);
		// For a broadcast this is one subscriber, and the sender gets one such ack per successful
		// receiver.
		this.deliveredTo = deliveredTo;
	}

}
