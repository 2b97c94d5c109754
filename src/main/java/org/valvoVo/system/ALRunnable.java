package org.valvoVo.system;

/**
 * AbstractRunnable implements this so that repeated start or stop calls do nothing.
 */
public interface ALRunnable {
	
	/**
	 * Starts a runnable.
	 */
	void start();

	/**
	 * Stops a runnable.
	 */
	void stop();
	
	/**
	 * Returns true if a runnable running; otherwise false.
	 * @return true if a runnable running; otherwise false.
	 */
	boolean isRunning();

}
