package org.valvoVo.mi;

/**
 * Unchecked, so callers of invoke need no throws clause. It wraps reflection errors, interrupts,
 * timeouts and failed responses.
 */
public class MethodInvocatorException extends RuntimeException {

	/**
	 * Creates an Method Invocator exception.
	 * @param e the original exception that was caused Method Invocator exception.
	 */
	public MethodInvocatorException(Throwable e) {
		super(e);
	}

	/**
	 * Creates an Method Invocator exception.
	 * @param message the message text.
	 */
	public MethodInvocatorException(String message) {
		super(message);
	}

}
