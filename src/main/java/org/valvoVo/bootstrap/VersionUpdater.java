package org.valvoVo.bootstrap;

/**
 * Checks the update site for a newer version and downloads it.
 */
public interface VersionUpdater {

	void checkNewVersion();

	boolean isNewVersionAvailable();

	void downloadNewVersion();

}
