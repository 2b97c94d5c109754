package org.valvoVo.messenger;

/**
 * Message that can multicast/broadcast to and from Service(s).
 */
public final class BroadcastMessage extends Message {
	
	/**
	 * Default constructor.
	 * Newly created message with no sender.
	 */
	public BroadcastMessage() {
	}

	/**
	 * New message with a specific sender.
	 * @param from sender
	 */
	public BroadcastMessage(Messenger from) {
		// The handler delivers this to every subscribed messenger, not to a single receiver.
		super(from);
	}

}
