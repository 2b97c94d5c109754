package org.valvoVo.messenger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

/**
 * A messenger that receives messages and optionally messages ack. Both are not processed and stay in the corresponding queue. 
 * Messages have to be removed from the queue or end up forever in the queue, and messages ack cleared from the queue.
 */
public class QueuedMessenger implements Messenger {
	
	/**
	 * Capacity is Integer.MAX_VALUE, and entries stay here until a caller takes them through
	 * getMessageQueue.
	 */
	private BlockingQueue<Message> messageQueue = new LinkedBlockingQueue<Message>();
	private BlockingQueue<MessageAck> messageAckQueue = new LinkedBlockingQueue<MessageAck>();
	private boolean captureAck;

	public void receive(Message message) {
		try {
			messageQueue.put(message);
		} catch (InterruptedException e) {
			// Retried once with the interrupt flag cleared; a second interrupt is logged and the
			// message is dropped.
			try {
				messageQueue.put(message);
			} catch (InterruptedException err) {
				ALSystem.logs.log(new ErrorLog("Messenger", err));
			}
		}
	}

	public void receive(MessageAck ack) {
		// Acks that arrive while capture is off are discarded.
		if (captureAck) {
			try {
				messageAckQueue.put(ack);
			} catch (InterruptedException e) {
				try {
					messageAckQueue.put(ack);
				} catch (InterruptedException err) {
					ALSystem.logs.log(new ErrorLog("Messenger", err));
				}
			}
		}
	}
	
	/**
	 * Return true if the messenger is currently capturing messages ack.
	 * @return true if capturing messages ack.
	 */
	public boolean getCaptureAck() {
		return captureAck;
	}

	/**
	 * Set to true to capture messages ack. The message ack queue is cleared if transitioning from false to true.
	 * @param captureAck true to capture messages ack.
	 */
	public void setCaptureAck(boolean captureAck) {
		// Only the switch from false to true clears the queue, so it then holds only acks received
		// since capture began.
		if (this.captureAck == false && captureAck) messageAckQueue.clear();
		this.captureAck = captureAck;
	}

	/**
	 * Retrieve the message queue.
	 * @return The message queue.
	 */
	public BlockingQueue<Message> getMessageQueue() {
		return messageQueue;
	}
		
	/**
	 * Retrieve the messages ack queue.
	 * @return The messages ack queue.
	 */
	public BlockingQueue<MessageAck> getMessageAckQueue() {
		return messageAckQueue;
	}
	
}
