/*
 * Receiver contract: MessageHandler delivers messages and replies with acks through these two
 * overloads.
 */
package org.valvoVo.messenger;

public interface Messenger {
	
	public void receive(Message message);
	public void receive(MessageAck ack);

}
