package org.valvoVo.system;

import org.valvoVo.database.ALDatabase;

/**
 * The main class for the system.
 *
 */
public final class ALSystem {

	/**
	 * The system settings.
	 */
	public static final Settings settings = new Settings();

	/**
	 * The system logs.
	 */
	public static final Logs logs = new Logs();

	/**
	 * A flag that indicates whether the system is initialized.
	 */
	private static boolean initialized;

	/**
	 * The logger that stores the logs in the database.
	 */
	private static final DbLogger dbLogger = new DbLogger();

	
	/**
	 * Creates the main class of the system. This class should not be instantiated.
	 */
	private ALSystem() {
		// empty.
	}
	
	
	/**
	 * Returns true if the system is initialized.
	 * @return true if the system is initialized.
	 */
	public static synchronized boolean isInitialized() {
		return initialized;
	}

	/**
	 * Initializes the system with the configuration.
	 */
	public static synchronized void initialize() {
		if (!initialized) {
			// Logs start before the first entry, so the startup message is handled.
			logs.register(dbLogger);
			logs.start();

			logs.log(new InformationLog("System", "Artificial Life started."));

			initialized  = true;
		}
	}

	/**
	 * Shutdowns the system.
	 */
	public static synchronized void shutdown() {
		if (initialized) {
			try {
				logs.log(new InformationLog("System", "Artificial Life stopped."));
				
				// wait for the logs to be logged
				try {
					// This gives the log thread 100 ms to write the stop message before logs stop;
					// an interrupt skips the wait.
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					// will shutdown immediately
				}

				logs.stop();
				
				try {
					// The database is closed only after logs stop, because DbLogger writes through
					// it.
					ALDatabase.getConnection().close();
				} catch (Exception e) {
					throw new SystemException(e);
				}
					
			} finally {
				// The flag is reset even if closing fails, so initialize can run again.
				initialized = false;
			}
		}
	}

}
