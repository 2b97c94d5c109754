package org.valvoVo.messenger;

/**
 * A message sent through a MessageHandler: its sender, which gets the acks, and its content.
 */
public abstract class Message {

	private Messenger from;
	private Object content;

	/**
	 * Newly created message with no sender.
	 */
	public Message() {
	}

	/**
	 * New message with a specific sender.
	 * @param from sender.
	 */
	public Message(Messenger from) {
		this.from = from;
	}

	/**
	 * Return the message's sender.
	 * @return message's sender.
	 */
	public Messenger getFrom() {
		return from;
	}

	/**
	 * Set the message's sender.
	 * @param from message's sender.
	 */
	public void setFrom(Messenger from) {
		this.from = from;
	}

	/**
	 * Return the message's content.
	 * @return message's content.
	 */
	public Object getContent() {
		return content;
	}

	/**
	 * Set the message's content.
	 * @param content message's content.
	 */
	public void setContent(Object content) {
		this.content = content;
	}

}
