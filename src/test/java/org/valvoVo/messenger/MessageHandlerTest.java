/*
 * Drives a freshly started MessageHandler with QueuedMessenger endpoints. It covers point-to-point
 * and broadcast delivery and the ack returned to the sender for each delivery or failure. It also
 * checks that a messenger unsubscribing during a broadcast, or a sender throwing on its ack, takes
 * nothing from other deliveries. The shared sender captures acks in a queue that each test reads
 * with a five-second poll, and the handler is stopped after every test.
 */
package org.valvoVo.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.valvoVo.TestFolders;

public class MessageHandlerTest {

	private MessageHandler handler;
	/**
	 * Shared sender for most tests; with capture switched on in start, its acks go to the queue
	 * that ack() polls.
	 */
	private QueuedMessenger sender = new QueuedMessenger();

	@Before
	public void start() {
		TestFolders.clean();
		handler = new MessageHandler();
		handler.start();
		sender.setCaptureAck(true);
	}

	@After
	public void stop() {
		handler.stop();
	}

	/**
	 * Gives null when no ack comes within five seconds, so a missing ack fails an assert instead
	 * of blocking the test.
	 */
	private MessageAck ack() throws InterruptedException {
		return sender.getMessageAckQueue().poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void pointToPointIsDeliveredAndAcknowledgedOrFails() throws Exception {
		QueuedMessenger receiver = new QueuedMessenger();
		PointToPointMessage message = new PointToPointMessage(sender, receiver);
		message.setContent("hello");
		handler.send(message);
		assertEquals("hello", receiver.getMessageQueue().poll(5, TimeUnit.SECONDS).getContent());
		MessageAck ack = ack();
		assertTrue(ack instanceof DeliveredMessageAck);
		assertSame(message, ack.getMessage());

		// With no receiver there is no delivery, only a FailedMessageAck carrying the handler's
		// own reason text.
		PointToPointMessage nowhere = new PointToPointMessage(sender, null);
		handler.send(nowhere);
		ack = ack();
		assertSame(nowhere, ack.getMessage());
		assertEquals("To not specified.", ((FailedMessageAck) ack).getReason());

		// A receiver that throws gets its exception's message into the failed ack.
		Messenger refusing = new QueuedMessenger() {
			public void receive(Message m) {
				throw new MessengerException("full");
			}
		};
		handler.send(new PointToPointMessage(sender, refusing));
		assertEquals("full", ((FailedMessageAck) ack()).getReason());
	}

	@Test
	public void broadcastReachesEveryMessenger() throws Exception {
		// The sender subscribes as well, so it gets its own broadcast. Three subscribers mean
		// three delivered acks, one taken on each pass of the loop.
		QueuedMessenger[] receivers = { new QueuedMessenger(), new QueuedMessenger(), sender };
		for (QueuedMessenger receiver : receivers) handler.subscribe(receiver);
		BroadcastMessage message = new BroadcastMessage(sender);
		handler.send(message);
		for (QueuedMessenger receiver : receivers) {
			assertSame(message, receiver.getMessageQueue().poll(5, TimeUnit.SECONDS));
			assertTrue(ack() instanceof DeliveredMessageAck);
		}
	}

	@Test
	public void aMessengerLeavingOnABroadcastMakesNoOtherMissIt() throws Exception {
		QueuedMessenger leaving = new QueuedMessenger() {
			public void receive(Message m) {
				// Unsubscribing during its own delivery changes the subscriber set while the
				// broadcast is still going through it; other must still receive the message.
				handler.unsubscribe(this);
				super.receive(m);
			}
		};
		QueuedMessenger other = new QueuedMessenger();
		handler.subscribe(leaving);
		handler.subscribe(other);
		BroadcastMessage message = new BroadcastMessage(sender);
		handler.send(message);
		assertSame(message, other.getMessageQueue().poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void aSenderFailingOnItsAckStopsNoLaterDelivery() throws Exception {
		Messenger failing = new QueuedMessenger() {
			public void receive(MessageAck ack) {
				throw new MessengerException("no acks");
			}
		};
		QueuedMessenger receiver = new QueuedMessenger();
		// This first sender throws when its ack comes back. The second message must still arrive,
		// so the receiver's queue yields two messages, the second being message.
		handler.send(new PointToPointMessage(failing, receiver));
		PointToPointMessage message = new PointToPointMessage(sender, receiver);
		handler.send(message);
		assertNotNull(receiver.getMessageQueue().poll(5, TimeUnit.SECONDS));
		assertSame(message, receiver.getMessageQueue().poll(5, TimeUnit.SECONDS));
	}
}
