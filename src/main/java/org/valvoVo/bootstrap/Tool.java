package org.valvoVo.bootstrap;

/**
 * A program that a Bootstrap starts: it is given its arguments and its bootstrap, then run, and
 * shut down before a restart.
 */
public interface Tool {

	Version getVersion();

	String[] getArguments();

	void setArguments(String[] arguments);

	Bootstrap getBootstrap();

	void setBootstrap(Bootstrap bootstrap);

	void run();

	/**
	 * Returns false when the tool refuses to stop.
	 */
	boolean shutdown();

}
