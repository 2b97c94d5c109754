package org.valvoVo.mi;

import java.lang.reflect.Method;

/**
 * A request to a {@link MethodInvocationHandler} to invoke a method of an object with parameters.
 * 
 */
class Request {

	/**
	 * The object whose method is invoked.
	 */
	private Object object;

	/**
	 * The method to be invoked.
	 */
	private Method method;

	/**
	 * The parameters of the method.
	 */
	private Object[] parameters;


	/**
	 * Returns the object whose method is invoked.
	 * @return the object whose method is invoked.
	 */
	public Object getObject() {
		return object;
	}

	/**
	 * Sets the object whose method is invoked.
	 * @param object the object whose method is invoked.
	 */
	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * Returns the method to be invoked.
	 * @return the method to be invoked.
	 */
	public Method getMethod() {
		return method;
	}

	/**
	 * Sets the method to be invoked.
	 * @param method the method to be invoked.
	 */
	public void setMethod(Method method) {
		this.method = method;
	}

	/**
	 * Returns the parameters of the method.
	 * @return the parameters of the method.
	 */
	public Object[] getParameters() {
		return parameters;
	}

	/**
	 * Sets the parameters of the method.
	 * @param parameters the parameters of the method.
	 */
	public void setParameters(Object[] parameters) {
		this.parameters = parameters;
	}

}
