/*
 * Runs reflective calls through a started MethodInvocationHandler, both by MethodInvocator and by
 * posting a Request message straight to the handler's messenger. Target gives one method that
 * returns and one that throws, so both the result and the failure text carried by
 * MethodInvocatorException are checked. Two tests use a messenger that sleeps 1.5 s in receive, so
 * that a response or ack arrives after a one-second time out. They then check that later calls
 * still get their own acks and results. Ack capture is turned on through a setting and turned off
 * again in finally, since the setting outlives each test.
 */
package org.valvoVo.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.messenger.Message;
import org.valvoVo.messenger.MessageAck;
import org.valvoVo.messenger.PointToPointMessage;
import org.valvoVo.messenger.QueuedMessenger;
import org.valvoVo.system.ALSystem;

public class MethodInvocatorTest {

	public static class Target {
		public String concat(String a, String b) {
			return a + b;
		}

		public void fail() {
			throw new IllegalStateException("boom");
		}
	}

	@Test
	public void invokesThroughTheHandlerAndReturnsResultOrFailure() {
		TestFolders.clean();
		MethodInvocationHandler handler = new MethodInvocationHandler();
		handler.start();
		try {
			MethodInvocator invocator = new MethodInvocator(handler);
			invocator.setTimeout(5);
			assertEquals("ab", invocator.invoke(new Target(), "concat",
					new Class[] { String.class, String.class }, new Object[] { "a", "b" }));
			try {
				invocator.invoke(new Target(), "fail");
				fail();
			} catch (MethodInvocatorException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("boom"));
			}
		} finally {
			handler.stop();
		}
	}

	/**
	 * A messenger that takes 1.5 s to receive a message.
	 */
	private static QueuedMessenger slowMessenger() {
		return new QueuedMessenger() {
			public void receive(Message message) {
				try {
					// 1500 ms is longer than the time out of 1 that the tests below set, so the
					// delivery is still running when that wait ends.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					// received at once
				}
				super.receive(message);
			}
		};
	}

	/**
	 * A started handler that, as its invocators, captures acks.
	 */
	private static MethodInvocationHandler capturingHandler() {
		TestFolders.clean();
		new MethodInvocationHandler();
		// Written between the two constructions, so the handler that is started and returned is
		// built after ack capture is on; its messenger's ack queue is read below.
		ALSystem.settings.setValue("METHOD_INVOCATOR_CAPTURE_ACK", true);
		MethodInvocationHandler handler = new MethodInvocationHandler();
		handler.start();
		return handler;
	}

	@Test
	public void anAckLateForTheHandlerGetsNoFailedResponseAndItServesOn() throws Exception {
		MethodInvocationHandler handler = capturingHandler();
		try {
			// With this time out of 1 and the slow messenger taking 1.5 s to receive, the
			// handler's wait for the response's ack ends before the ack comes.
			handler.setTimeout(1);
			QueuedMessenger slow = slowMessenger();
			Request request = new Request();
			request.setObject(new Target());
			request.setMethod(Target.class.getMethod("concat", String.class, String.class));
			request.setParameters(new Object[] { "a", "b" });
			PointToPointMessage message = new PointToPointMessage(slow, handler.getMessenger());
			message.setContent(request);
			handler.getMessageHandler().send(message);
			assertEquals("ab", ((SuccessfulResponse) slow.getMessageQueue().poll(5, TimeUnit.SECONDS).getContent()).getValue());
			// The response arrived once; a further three seconds with nothing shows no failed
			// response followed the late ack.
			assertNull(slow.getMessageQueue().poll(3, TimeUnit.SECONDS));

			// The late ack is not taken for the next responses' own.
			MethodInvocator invocator = new MethodInvocator(handler);
			invocator.setTimeout(5);
			try {
				invocator.invoke(new Target(), "fail");
				fail();
			} catch (MethodInvocatorException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("boom"));
			}
			assertEquals("cd", invocator.invoke(new Target(), "concat",
					new Class[] { String.class, String.class }, new Object[] { "c", "d" }));
			// Waits up to about two seconds (20 checks 100 ms apart) for the handler's captured
			// acks to be taken, then requires the queue to be empty.
			BlockingQueue<MessageAck> acks = ((QueuedMessenger) handler.getMessenger()).getMessageAckQueue();
			for (int i = 0; i < 20 && !acks.isEmpty(); i++)
				Thread.sleep(100);
			assertTrue(acks.isEmpty());
		} finally {
			handler.stop();
			ALSystem.settings.setValue("METHOD_INVOCATOR_CAPTURE_ACK", false);
		}
	}

	@Test
	public void aCallAfterOneTimedOutTakesItsOwnAck() throws Exception {
		MethodInvocationHandler handler = capturingHandler();
		try {
			MethodInvocator invocator = new MethodInvocator(handler);
			invocator.setTimeout(1);
			// A slow receiver keeps the shared message handler busy past the invocator's time out.
			handler.getMessageHandler().send(new PointToPointMessage(new QueuedMessenger(), slowMessenger()));
			Class[] types = { String.class, String.class };
			try {
				invocator.invoke(new Target(), "concat", types, new Object[] { "a", "b" });
				fail();
			} catch (MethodInvocatorException e) {
				assertEquals("Method Invocator time out.", e.getMessage());
			}
			assertEquals("cd", invocator.invoke(new Target(), "concat", types, new Object[] { "c", "d" }));
		} finally {
			handler.stop();
			ALSystem.settings.setValue("METHOD_INVOCATOR_CAPTURE_ACK", false);
		}
	}
}
