package org.valvoVo.mi;

/**
 * A response from a {@link MethodInvocationHandler} that carries the invocation result of a {@link Request}.
 * 
 */
class SuccessfulResponse extends Response {

	/**
	 * The invocation result.
	 */
	private Object value;

	
	/**
	 * Creates a {@link SuccessfulResponse}.
	 */
	public SuccessfulResponse() {
		// empty
	}
	

	/**
	 * Returns the invocation result.
	 * @return the invocation result.
	 */
	public Object getValue() {
		// The value is null both for void methods and for methods that returned null; the two
		// cases cannot be told apart.
		return value;
	}

	/**
	 * Sets the invocation result.
	 * @param value the invocation result.
	 */
	public void setValue(Object value) {
		this.value = value;
	}

}
