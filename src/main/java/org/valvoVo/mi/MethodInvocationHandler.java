package org.valvoVo.mi;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.valvoVo.messenger.FailedMessageAck;
import org.valvoVo.messenger.Message;
import org.valvoVo.messenger.MessageAck;
import org.valvoVo.messenger.MessageHandler;
import org.valvoVo.messenger.Messenger;
import org.valvoVo.messenger.PointToPointMessage;
import org.valvoVo.messenger.QueuedMessenger;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.AbstractRunnable;
import org.valvoVo.system.ErrorLog;
import org.valvoVo.system.Setting;

/**
 * Method invocation in the simulation.
 * 
 */
public final class MethodInvocationHandler {

	/**
	 * The global setting which specifies whether a method invocator captures an acknowledgement.
	 */
	private static final boolean METHOD_INVOCATOR_CAPTURE_ACK = false;

	/**
	 * The Messenger interface of the Method Invocation Handler.
	 */
	private QueuedMessenger messenger;
	
	/**
	 * The Message Handler for the Method Invocation Handler.
	 */
	private MessageHandler messageHandler;
	
	/**
	 * The Runnable implementation for a Method Invocation Handler.
	 */
	private AbstractRunnable runnable;

	/**
	 * The timeout value for taking an item from the queue.
	 */
	private int timeout = 30;


	/**
	 * Creates a {@link MethodInvocationHandler}.
	 */
	public MethodInvocationHandler() {
		// The worker thread calls back into the outer run(), so the handling loop runs on the
		// thread that AbstractRunnable creates.
		runnable = new AbstractRunnable() {
			@Override
			protected void run() {
				MethodInvocationHandler.this.run();
			}
		};

		messageHandler = new MessageHandler(Thread.MAX_PRIORITY);
		messenger = new QueuedMessenger();

		// The setting is read once per handler. If it is absent, the default false is registered
		// and used, so handler and invocators read the same key.
		Setting setting = ALSystem.settings.get("METHOD_INVOCATOR_CAPTURE_ACK");
		boolean captureAck;
		if (setting == null) {
			ALSystem.settings.setDefault("METHOD_INVOCATOR_CAPTURE_ACK", METHOD_INVOCATOR_CAPTURE_ACK);
			captureAck = METHOD_INVOCATOR_CAPTURE_ACK;
		} else {
			// The stored value must be a non-null Boolean; anything else fails here with a cast or
			// unboxing exception.
			captureAck = (Boolean) setting.getValue();
		}

		messenger.setCaptureAck(captureAck);
	}
	
	
	/**
	 * Returns the timeout value for taking an item from the queue.
	 * @return the timeout value for taking an item from the queue.
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * Sets the timeout value for taking an item from the queue.
	 * @param timeout the timeout value for taking an item from the queue.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	
	/**
	 * Returns the {@link Messenger} interface of the {@link MethodInvocationHandler}.
	 * @return the {@link Messenger} interface of the {@link MethodInvocationHandler}.
	 */
	Messenger getMessenger() {
		return messenger;
	}

	/**
	 * Returns the message handler.
	 * @return the message handler.
	 */
	MessageHandler getMessageHandler() {
		return messageHandler;
	}


	/**
	 * Returns true if a method invocation handler is running.
	 * @return true if a method invocation handler is running; otherwise false.
	 * @see ALRunnable#isRunning()
	 */
	public boolean isRunning() {
		return runnable.isRunning();
	}


	/**
	 * Starts a method invocation handler.
	 * @see ALRunnable#start()
	 */
	public void start() {
		// The message handler starts before the worker and stops after it, so it is running
		// whenever the worker sends a response.
		if (!runnable.isRunning()) {
			messageHandler.start();
			runnable.start();
		}
	}

	/**
	 * Stops a method invocation handler.
	 * @see ALRunnable#stop()
	 */
	public void stop() {
		if (runnable.isRunning()) {
			runnable.stop();
			messageHandler.stop();
		}
	}


	/**
	 * The handling thread. This method invokes the methods.
	 */
	private void run() {
		try {
			// The loop runs until stop is requested. The queue is then drained, so requests
			// already queued still get answered.
			while (!runnable.stopRequested())
				takeMessage();

			BlockingQueue<Message> queue = messenger.getMessageQueue();
			while (!queue.isEmpty())
				takeMessage();

		} catch (Exception e) {
			// Any exception that escapes takeMessage ends the loop. No more requests are served
			// until the handler is restarted.
			ALSystem.logs.log(new ErrorLog("Method Invocator",
					"A Method Invocator Handler has been stopped abnormally.", e));
		}
	}

	/**
	 * Takes a message from the queue and invokes the methods.
	 * Exceptions at the method invocation will be rethrown at the invoking thread.
	 */
	private void takeMessage() {
		Message message;

		try {
			// take() blocks with no timeout; the timeout field does not apply here. stop()
			// interrupts this wait, and the loop then re-checks stopRequested.
			message = messenger.getMessageQueue().take();
		} catch (InterruptedException e) {
			// will wait for the next message
			return;
		}

		if (message instanceof PointToPointMessage) {
			if (message.getContent() instanceof Request) {
				try {
					// Any failure to invoke, including an exception thrown by the invoked method, goes
					// back as a FailedResponse carrying the request, so the caller can match it.
					sendResponse((PointToPointMessage) message);
				} catch (Exception e) {
					sendException((Request) message.getContent(), message.getFrom(), e.getMessage());
				}
			} else
				sendException(message.getFrom(), "Unknown request.");

		} else
			sendException(message.getFrom(), "Unknown message type.");
	}

	/**
	 * Sends a response to the Method Invocator about an exception.
	 * @param to the messenger which has requested the method invocation.
	 * @param message the exception message.
	 */
	private void sendException(Messenger to, String message) {
		sendException(null, to, message);
	}

	/**
	 * Sends a response to the Method Invocator about an exception.
	 * @param request the request that caused the exception.
	 * @param to the messenger which has requested the method invocation.
	 * @param message the exception message.
	 */
	private void sendException(Request request, Messenger to, String message) {
		FailedResponse response = new FailedResponse();
		response.setRequest(request);
		response.setMessage(message);

		PointToPointMessage responseMessage = new PointToPointMessage();
		responseMessage.setFrom(messenger);
		responseMessage.setTo(to);
		responseMessage.setContent(response);

		messageHandler.send(responseMessage);
		// When acks are captured, each response waits for its own ack before the next message is
		// taken. The response is sent: a failed or missing ack is logged, and the next message is
		// taken.
		if (messenger.getCaptureAck()) {
			try {
				MessageAck ack = waitAndPoolAck(responseMessage);
				if (ack instanceof FailedMessageAck) {
					throw new MethodInvocatorException(((FailedMessageAck) ack).getReason());
				}
			} catch (MethodInvocatorException e) {
				ALSystem.logs.log(new ErrorLog("Method Invocator", e));
			}
		}
	}

	/**
	 * Sends a response with the result of via a successfully invocated method.
	 * @param requestMessage the message with the request.
	 */
	private void sendResponse(PointToPointMessage requestMessage) {
		Request request = (Request) requestMessage.getContent();

		SuccessfulResponse response = new SuccessfulResponse();
		response.setRequest(request);

		try {
			// Method.invoke returns null for a void method, so the response value is null in that
			// case.
			response.setValue(request.getMethod().invoke(request.getObject(), request.getParameters()));
		} catch (InvocationTargetException e) {
			// The target's own exception is unwrapped, so the caller sees it as the cause rather
			// than the reflection wrapper.
			throw new MethodInvocatorException(e.getTargetException());
		} catch (IllegalAccessException e) {
			throw new MethodInvocatorException(e);
		}

		PointToPointMessage responseMessage = new PointToPointMessage();
		responseMessage.setFrom(messenger);
		responseMessage.setTo(requestMessage.getFrom());
		responseMessage.setContent(response);
		messageHandler.send(responseMessage);

		// The response is sent: a failed or missing ack is logged, not answered with a failed
		// response for the same request.
		if (messenger.getCaptureAck()) {
			try {
				MessageAck ack = waitAndPoolAck(responseMessage);
				if (ack instanceof FailedMessageAck) {
					throw new MethodInvocatorException(((FailedMessageAck) ack).getReason());
				}
			} catch (MethodInvocatorException e) {
				ALSystem.logs.log(new ErrorLog("Method Invocator", e));
			}
		}
	}


	/**
	 * Waits and pools for acknowledges to discard them.
	 * @return the acknowledgement.
	 * @throws InterruptedException in the case of the polling thread is interrupted.
	 */
	private MessageAck waitAndPoolAck() throws InterruptedException {
		// A timeout of 0 waits forever; any other value is in seconds. For example, 30 waits up to
		// 30 seconds and then returns null.
		if (timeout == 0)
			return messenger.getMessageAckQueue().take();
		else
			return messenger.getMessageAckQueue().poll(timeout, TimeUnit.SECONDS);
	}

	/**
	 * Waits and pools for acknowledges to discard. In the case of the polling thread is interrupted, the polling is done again.
	 * @param message the message that has been send.
	 * @return the acknowledgement.
	 * @throws MethodInvocatorException in the case of time out.
	 */
	private MessageAck waitAndPoolAck(Message message) {
		MessageAck ack;

		try {
			// One interrupt is retried once; a second interrupt becomes a
			// MethodInvocatorException.
			ack = waitAndPoolAck();
		} catch (InterruptedException e) {
			try {
				ack = waitAndPoolAck();
			} catch (InterruptedException err) {
				throw new MethodInvocatorException(err);
			}
		}

		// The ack must be for this exact message instance (==); an ack for another message, for
		// example a late ack after a time out, is skipped, and waiting restarts with a full timeout.
		if (ack == null)
			throw new MethodInvocatorException("Method Invocator time out.");
		else if (ack.getMessage() == message)
			return ack;
		else
			return waitAndPoolAck(message);
	}

}
