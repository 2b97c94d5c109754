package org.valvoVo.bootstrap;

/**
 * Starts a tool with itself as the tool's bootstrap.
 */
public class Bootstrap {

	public VersionUpdater getVersionUpdater() {
		return null;
	}

	public void restart() throws InterruptedException {
	}

}
