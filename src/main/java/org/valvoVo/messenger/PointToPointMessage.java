package org.valvoVo.messenger;

/**
 * Message for one-to-one communication between Service(s).
 */
public final class PointToPointMessage extends Message {

	/**
	 * This may stay null; MessageHandler then replies to the sender with a FailedMessageAck
	 * instead of delivering.
	 */
	private Messenger to;
	
	/**
	 * Default constructor.
	 * Newly created message with no sender and receiver.
	 */
	public PointToPointMessage() {
	}
	
	/**
	 * New message with a specific sender and receiver.
	 * @param from sender.
	 * @param to receiver.
	 */
	public PointToPointMessage(Messenger from, Messenger to) {
		super(from);
		this.to = to;
	}

	/**
	 * Return the message's receiver.
	 * @return message's receiver.
	 */
	public Messenger getTo() {
		return to;
	}

	/**
	 * Set the message's receiver.
	 * @param to message's receiver.
	 */
	public void setTo(Messenger to) {
		this.to = to;
	}

}
