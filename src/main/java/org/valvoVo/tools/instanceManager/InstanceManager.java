package org.valvoVo.tools.instanceManager;

import org.valvoVo.tools.common.ALTool;

/**
 * The main class of the Instance Manager tool.
 * 
 */
public class InstanceManager extends ALTool {
	public InstanceManager() {
		super(InstanceManagerFrame.class);
	}

	/**
	 * @param args
	 *                command line arguments
	 */
	public static void main(String[] args) {
		// Any Throwable during startup, errors included, is displayed before exiting.
		try {
			new InstanceManager().run();
		} catch (Throwable t) {
			displayExceptionAndExit(t);
		}
	}
}
