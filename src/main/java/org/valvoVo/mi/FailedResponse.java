package org.valvoVo.mi;

/**
 * A response from a {@link MethodInvocationHandler} that tells why a {@link Request} failed.
 * 
 */
class FailedResponse extends Response {

	/**
	 * The failure message.
	 */
	private String message;


	/**
	 * Returns the failure message.
	 * @return the failure message.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the failure message.
	 * @param message the failure message.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

}
