package org.valvoVo.mi;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.valvoVo.messenger.FailedMessageAck;
import org.valvoVo.messenger.Message;
import org.valvoVo.messenger.MessageAck;
import org.valvoVo.messenger.MessageHandler;
import org.valvoVo.messenger.PointToPointMessage;
import org.valvoVo.messenger.QueuedMessenger;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.Setting;

/**
 * Sends method invocation request to a {@link MethodInvocationHandler}.
 * 
 */
public class MethodInvocator {

	/**
	 * The global setting which specifies whether a method invocator captures an acknowledgement.
	 */
	private static final boolean METHOD_INVOCATOR_CAPTURE_ACK = false;

	
	/**
	 * The Method Invocation Handler.
	 */
	private MethodInvocationHandler handler;
	
	/**
	 * The Messenger interface of the Method Invocator.
	 */
	private QueuedMessenger messenger;
	
	/**
	 * The Message Handler of the Method Invocation Handler to which the Method Invoactor is associated.
	 */
	private MessageHandler messageHandler;
	
	/**
	 * The timeout value for taking an item from the queue.
	 */
	private int timeout = 30;


	/**
	 * Creates a {@link MethodInvocator}.
	 */
	public MethodInvocator(MethodInvocationHandler handler) {
		// The invocator shares the handler's MessageHandler, so the handler must be non-null and
		// is expected to be started before invoke is called.
		this.handler = handler;
		this.messageHandler = handler.getMessageHandler();

		// The invocator has its own queues, so responses and acks for this invocator arrive only
		// here.
		messenger = new QueuedMessenger();

		// This uses the same key as the handler, so both sides agree on whether acks are captured.
		Setting setting = ALSystem.settings.get("METHOD_INVOCATOR_CAPTURE_ACK");
		boolean captureAck;
		if (setting == null) {
			ALSystem.settings.setDefault("METHOD_INVOCATOR_CAPTURE_ACK", METHOD_INVOCATOR_CAPTURE_ACK);
			captureAck = METHOD_INVOCATOR_CAPTURE_ACK;
		} else {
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
	 * Returns the Method Invocation Handler of the Method Initiator.
	 * @return the Method Invocation Handler of the Method Initiator.
	 */
	public MethodInvocationHandler getHandler() {
		return handler;
	}


	/**
	 * Invokes a method of an object.
	 * @param object the object whose method will be invoked.
	 * @param methodName the name of the method to be invoked.
	 * @return the result of the method invocation.
	 */
	public Object invoke(Object object, String methodName) {
		try {
			// getMethod finds only public methods, inherited ones included, taking no parameters.
			// A null object throws NullPointerException.
			return invoke(object, object.getClass().getMethod(methodName));
		} catch (NoSuchMethodException e) {
			throw new MethodInvocatorException(e);
		}
	}

	/**
	 * Invokes a method of an object.
	 * @param object the object whose method will be invoked.
	 * @param methodName the name of the method to be invoked.
	 * @param parameterTypes the parameter array.
	 * @param parameters the parameters of the method.
	 * @return the result of the method invocation.
	 */
	public Object invoke(Object object, String methodName, Class[] parameterTypes, Object[] parameters) {
		try {
			// parameterTypes must match the declared types exactly; primitive parameters need
			// types such as int.class.
			return invoke(object, object.getClass().getMethod(methodName, parameterTypes), parameters);
		} catch (NoSuchMethodException e) {
			throw new MethodInvocatorException(e);
		}
	}

	/**
	 * Invokes a method of an object.
	 * @param object the object whose method will be invoked.
	 * @param method the method to be invoked.
	 * @param parameters the parameters of the method.
	 * @return the result of the method invocation.
	 */
	public synchronized Object invoke(Object object, Method method, Object... parameters) {
		// Synchronized, so only one request per invocator is in flight and its single response
		// queue serves one call at a time.
		Request request = new Request();
		request.setObject(object);
		request.setMethod(method);
		request.setParameters(parameters);

		PointToPointMessage message = new PointToPointMessage();
		message.setFrom(messenger);
		message.setTo(handler.getMessenger());
		message.setContent(request);

		messageHandler.send(message);
		if (messenger.getCaptureAck()) {
			MessageAck ack = waitAndPoolAck(message);
			if (ack instanceof FailedMessageAck) {
				throw new MethodInvocatorException(((FailedMessageAck) ack).getReason());
			}
		}

		// This blocks until the matching response arrives or the timeout expires. A void or null
		// result returns null.
		return waitAndPoolResponse(request).getValue();
	}


	/**
	 * Waits and pools for acknowledges to discard them.
	 * @return the acknowledgement.
	 * @throws InterruptedException in the case of the polling thread is interrupted.
	 */
	private MessageAck waitAndPoolAck() throws InterruptedException {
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
			ack = waitAndPoolAck();
		} catch (InterruptedException e) {
			try {
				ack = waitAndPoolAck();
			} catch (InterruptedException err) {
				throw new MethodInvocatorException(err);
			}
		}

		// An ack for another message, for example a late ack for a timed-out call, is dropped, and
		// waiting restarts with a full timeout.
		if (ack == null)
			throw new MethodInvocatorException("Method Invocator time out.");
		else if (ack.getMessage() == message)
			return ack;
		else
			return waitAndPoolAck(message);
	}


	/**
	 * Waits and pools for a response to handle it.
	 * @return the message that carries the response.
	 * @throws InterruptedException in the case of the polling thread is interrupted.
	 */
	private Message waitAndPoolResponse() throws InterruptedException {
		// Same timeout rule as for acks: 0 waits forever; otherwise the wait is in seconds and
		// returns null when it expires.
		if (timeout == 0)
			return messenger.getMessageQueue().take();
		else
			return messenger.getMessageQueue().poll(timeout, TimeUnit.SECONDS);
	}

	/**
	 * Waits and pools for a response to handle it. In the case of the polling thread is interrupted, the polling is done again.
	 * @param request the request that has been send.
	 * @return the successful response or throws a {@link MethodInvocatorException} depending on the response.
	 * @throws MethodInvocatorException in the case of time out.
	 * Also throws a {@link MethodInvocatorException} in the case of receiving an unknown request, response or a failed response.
	 */
	private SuccessfulResponse waitAndPoolResponse(Request request) {
		Message message;

		try {
			message = waitAndPoolResponse();
		} catch (InterruptedException e) {
			try {
				message = waitAndPoolResponse();
			} catch (InterruptedException err) {
				throw new MethodInvocatorException(err);
			}
		}

		// A null message means the poll timed out.
		if (message == null) {
			throw new MethodInvocatorException("Method Invocator time out.");

		} else if (message instanceof PointToPointMessage) {
			if (message.getContent() instanceof Response) {
				Response response = (Response) message.getContent();

				// A response without a request is a failure reported by the handler. A response
				// for another request, for example a late answer to a timed-out call, is dropped,
				// and waiting restarts with a full timeout.
				if (response.getRequest() == null) {
					if (response instanceof FailedResponse)
						throw new MethodInvocatorException(((FailedResponse) response).getMessage());
					else
						throw new MethodInvocatorException("Unknown request.");

				} else if (response.getRequest() == request) {
					if (response instanceof SuccessfulResponse)
						return (SuccessfulResponse) response;
					else if (response instanceof FailedResponse)
						throw new MethodInvocatorException(((FailedResponse) response).getMessage());
					else
						throw new MethodInvocatorException("Unknown response.");

				} else
					return waitAndPoolResponse(request);

			} else
				throw new MethodInvocatorException("Unknown response.");
		} else
			throw new MethodInvocatorException("Unknown message type.");
	}
}
