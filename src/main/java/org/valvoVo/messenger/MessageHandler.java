package org.valvoVo.messenger;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.AbstractRunnable;
import org.valvoVo.system.ErrorLog;
import org.valvoVo.system.Setting;

/**
 * Queues messages from any thread, delivers them on one worker thread and replies to each sender
 * with acks.
 */
public final class MessageHandler {

	private static final int MESSENGER_QUEUE_SIZE = 100;
	private ArrayList<Messenger> messengers;
	private BlockingQueue<Message> queue;
	private AbstractRunnable runnable;
	
	/**
	 * Create a MessageHandler with a default priority.
	 */
	public MessageHandler() {
		this(Thread.NORM_PRIORITY);
	}

	/**
	 * Create a MessageHandler with a specific priority for the processing thread.
	 * @param threadPriority Thread priority.
	 */
	public MessageHandler(int threadPriority) {
		runnable = new AbstractRunnable(threadPriority) {
			
			protected void run() {
				MessageHandler.this.run();	
			}
			
		};
		messengers = new ArrayList<Messenger>();
		{
			// Queue capacity comes from the MESSENGER_QUEUE_SIZE setting; when it is absent, 100
			// is registered as the default and used.
			Setting setting = ALSystem.settings.get("MESSENGER_QUEUE_SIZE");
			int queueSize;
			if (setting == null) {
				ALSystem.settings.setDefault("MESSENGER_QUEUE_SIZE", MESSENGER_QUEUE_SIZE);
				queueSize = MESSENGER_QUEUE_SIZE;
			} else {
				queueSize = (int)setting.getValue();
			}
			// The queue is bounded, so send blocks while queueSize messages are pending.
			queue = new ArrayBlockingQueue<Message>(queueSize);
		}	
	}
	
	/**
	 * Subscribe a Messenger to receive broadcast.
	 * @param messenger Messenger to be subscribed.
	 */
	public synchronized void subscribe(Messenger messenger) {
		// Duplicates are skipped, so a subscriber gets each broadcast only once.
		if (messengers.contains(messenger) == false) messengers.add(messenger);
	}
	
	/**
	 * Unsubscribe a Messenger from receiving broadcast.
	 * @param messenger Messenger to be unsubscribed.
	 */
	public synchronized void unsubscribe(Messenger messenger) {
		if (messengers.contains(messenger)) messengers.remove(messenger);
	}
	
	/**
	 * Unsubscribe all Messengers from receiving broadcast.
	 */
	public synchronized void unsubscribeAll() {
		messengers.clear();
	}
	
	/**
	 * Unsubscribe all Messengers from receiving broadcast except, for example, the sender or receiver.
	 * @param exception Messenger exception.
	 */
	public void unsubscribeAll(Messenger exception) {
		ArrayList<Messenger> exceptions = new ArrayList<Messenger>();
		exceptions.add(exception);
		unsubscribeAll(exceptions);
	}
	
	/**
	 * Unsubscribe all Messengers from receiving broadcast except for those in the list.
	 * @param exceptions Messenger(s) exceptions.
	 */
	public synchronized void unsubscribeAll(ArrayList<Messenger> exceptions) {		
		ArrayList<Messenger> toBeRemoved = new ArrayList<Messenger>();
		// Collect first, then remove, so that removals do not shift indices during the scan.
		for (int i = 0; i < messengers.size(); i++) {
			Messenger messenger = messengers.get(i);
			if (exceptions.contains(messenger) == false) toBeRemoved.add(messenger);
		}
		for (int i = 0; i < toBeRemoved.size(); i++) {
			messengers.remove(toBeRemoved.get(i));
		}
	}

	/**
	 * Return true if the Message Handler is currently running and ready for handling messages.
	 * @return true if running, otherwise false.
	 */
	public boolean isRunning() {
		return runnable.isRunning();
	}
		
	/**
	 * Send a message to be processed and delivered to its designated receiver(s).
	 * @param msg Message.
	 */
	public void send(Message msg) {
		if (runnable.isRunning() == false) throw new MessengerException("Message Handler stopped.");
		// A sender is required because every outcome is reported back to it as an ack.
		if (msg.getFrom() == null) throw new MessengerException("From not specified.");
		try {
			queue.put(msg);
		} catch (InterruptedException e) {
			// Catching the interrupt clears the thread's interrupt flag, so one more put can wait
			// normally; a second interrupt is rethrown as MessengerException.
			try {
				queue.put(msg);
			} catch (InterruptedException err) {
				throw new MessengerException(err);
			}
		}
	}

	/**
	 * Start the Message handler.
	 */
	public void start() {
		runnable.start();
	}
	
	/**
	 * Stop the Message handler.
	 */
	public void stop() {
		runnable.stop();
	}

	/**
	 * Process messages and deliver them to their designated receiver(s) until stopped, then drain the queue.
	 * Message ack are also sent back (replied) to the original sender.
	 */
	private void run() {
		try {
			while (runnable.stopRequested() == false) {
				takeMessage();
			}
			// After a stop request, messages already queued are still delivered before the thread
			// ends.
			while (queue.isEmpty() == false) {
				takeMessage();
			}
		} catch (Exception e) {
			// Not expected to happen; the abnormal stop is logged
			ALSystem.logs.log(new ErrorLog("Messenger", "A Message Handler has been stopped abnormally.", e));
		}
	}
	
	private void takeMessage() {
		Message message;
		try {
			message = queue.take();
		} catch (InterruptedException e) {
			// An interrupt yields no message; the calling loop then checks again for a stop
			// request.
			return;
		}
		if (message instanceof PointToPointMessage) {
			PointToPointMessage ptpm = (PointToPointMessage)message;
			if (ptpm.getTo() == null) {
				reply(ptpm.getFrom(), new FailedMessageAck(message, "To not specified."));						
			} else {
				try {
					// The Delivered ack is sent only if receive returns without throwing;
					// otherwise the Failed ack carries the exception's message, which may be null.
					ptpm.getTo().receive(message);
				} catch (Exception e) {
					reply(ptpm.getFrom(), new FailedMessageAck(message, e.getMessage()));						
					return;
				}
				reply(ptpm.getFrom(), new DeliveredMessageAck(message, ptpm.getTo()));
			}
		} else if (message instanceof BroadcastMessage) {
			// Every subscriber, including the sender if subscribed, gets the message and produces
			// its own ack to the sender. The loop runs over a copy, so a messenger subscribed or
			// unsubscribed meanwhile does not shift it.
			ArrayList<Messenger> messengers;
			synchronized (this) {
				messengers = new ArrayList<Messenger>(this.messengers);
			}
			for (int i = 0; i < messengers.size(); i++) {
				try {
					messengers.get(i).receive(message);
				} catch (Exception e) {
					reply(message.getFrom(), new FailedMessageAck(message, e.getMessage()));						
					continue;
				}
				reply(message.getFrom(), new DeliveredMessageAck(message, messengers.get(i)));
			}
		} else {
			reply(message.getFrom(), new FailedMessageAck(message, "Unknown message type."));						
		}
	}

	/**
	 * Reply an ack to the sender. A sender failing on it is logged, so later messages are still delivered.
	 */
	private void reply(Messenger from, MessageAck ack) {
		try {
			from.receive(ack);
		} catch (Exception e) {
			ALSystem.logs.log(new ErrorLog("Messenger", e));
		}
	}
	
}
