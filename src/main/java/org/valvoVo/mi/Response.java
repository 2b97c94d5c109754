package org.valvoVo.mi;

/**
 * A response from a {@link MethodInvocationHandler} to a {@link Request}.
 * 
 */
abstract class Response {

	/**
	 * The request answered; null when the handler could not read one.
	 */
	private Request request;


	/**
	 * Returns the request answered.
	 * @return the request answered.
	 */
	public Request getRequest() {
		return request;
	}

	/**
	 * Sets the request answered.
	 * @param request the request answered.
	 */
	public void setRequest(Request request) {
		this.request = request;
	}

}
