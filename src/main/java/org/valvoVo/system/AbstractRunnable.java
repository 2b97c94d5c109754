package org.valvoVo.system;

/**
 * A runnable to be executed in a separate thread. A runnable can be started, stopped and checked for its status.
 * 
 */
public abstract class AbstractRunnable extends StateObservable implements ALRunnable {

	/**
	 * The global setting value for the interval between two stop try. This value specifies how much
	 * to wait to check whether a runnable is stopped.
	 */
	private static final int SYSTEM_RUNNABLE_STOP_TRY_INTERVAL = 50;

	/**
	 * The global setting value for the number of stop tries. This value specifies how much
	 * to check for a stopped runnable and then throws an exception.
	 */
	private static final int SYSTEM_RUNNABLE_STOP_NUMBER_OF_TRIES = 100;


	/**
	 * The current system thread which is started.
	 */
	private Thread thread;

	/**
	 * The priority of the thread.
	 */
	private int threadPriority;

	/**
	 * A flag that indicates whether the system thread is stopping.
	 */
	private volatile boolean stopping;

	/**
	 * A flag that indicates whether the system thread is finished.
	 */
	private volatile boolean finished;


	/**
	 * The interval between two stop try. This value specifies how much
	 * to wait to check whether a runnable is stopped.
	 */
	private int stopTryInterval;

	/**
	 * The number of stop tries. This value specifies how much
	 * to check for a stopped runnable and then throws an exception.
	 */
	private int stopNumberOfTries;


	/**
	 * Creates a {@link AbstractRunnable}.
	 */
	public AbstractRunnable() {
		this(Thread.NORM_PRIORITY);
	}

	/**
	 * Creates a {@link AbstractRunnable}.
	 * @param threadPriority the priority of the thread which will be started.
	 */
	public AbstractRunnable(int threadPriority) {
		this.threadPriority = threadPriority;

		// Both values are read once per instance. With the defaults of 50 ms and 100 tries, stop
		// waits up to about 5 seconds.
		Setting setting = ALSystem.settings.get("SYSTEM_RUNNABLE_STOP_TRY_INTERVAL");
		if (setting == null) {
			ALSystem.settings.setDefault("SYSTEM_RUNNABLE_STOP_TRY_INTERVAL", SYSTEM_RUNNABLE_STOP_TRY_INTERVAL);
			stopTryInterval = SYSTEM_RUNNABLE_STOP_TRY_INTERVAL;
		} else {
			// The stored values must be non-null Integers, or the cast or unboxing fails.
			stopTryInterval = (Integer) setting.getValue();
		}

		setting = ALSystem.settings.get("SYSTEM_RUNNABLE_STOP_NUMBER_OF_TRIES");
		if (setting == null) {
			ALSystem.settings.setDefault("SYSTEM_RUNNABLE_STOP_NUMBER_OF_TRIES", SYSTEM_RUNNABLE_STOP_NUMBER_OF_TRIES);
			stopNumberOfTries = SYSTEM_RUNNABLE_STOP_NUMBER_OF_TRIES;
		} else {
			stopNumberOfTries = (Integer) setting.getValue();
		}
	}


	/**
	 * Returns true if a runnable is running.
	 * @return true if a runnable is running; otherwise false.
	 */
	public boolean isRunning() {
		// True while a thread exists and its interrupt flag is not set.
		if (thread != null && !thread.isInterrupted())
			return true;
		else
			return false;
	}

	/**
	 * Returns true if the thread of the stop requested runnable.
	 * @return true if the thread of the stop requested runnable.
	 */
	public boolean stopRequested() {
		// This is set only while stop() runs. run() must poll it, because an interrupt can be
		// consumed by a blocking call.
		return stopping;
	}

	
	/**
	 * Override this method to execute the code just before a runnable is started.
	 */
	protected void starting() {
		// returns nothing - doesn't check exceptions
	}

	/**
	 * Override this method to execute the code just after a runnable is started.
	 */
	protected void started() {
		// returns nothing - doesn't check exceptions
	}

	/**
	 * Override this method to execute the code just before a runnable is stopped.
	 */
	protected void stopping() {
		// returns nothing - doesn't check exceptions
	}


	/**
	 * Override this method to execute the code just after a runnable is stopped.
	 */
	protected void stopped() {
		// returns nothing - doesn't check exceptions
	}

	/**
	 * Starts a runnable. In the start, a thread is created and the specified code is executed.
	 * Just before the starting, the code specified in {@link #starting()} method and just after
	 * the starting, the code specified in {@link #started()} method is executed.
	 */
	public void start() {
		// A second start while running does nothing. After stop clears the thread, a new start
		// creates a new one.
		if (thread == null) {
			try {
				// Exceptions from hooks and observers are logged, not thrown, so they never block
				// starting.
				starting();
			} catch (Exception e) {
				ALSystem.logs.log(new ErrorLog("System", e));
			}

			try {
				notifyStateObserversStarting();
			} catch (Exception e) {
				ALSystem.logs.log(new ErrorLog("System", e));
			}

			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// finished is set after run() returns or fails, and waitStopped polls it.
					try {
						AbstractRunnable.this.run();
					} catch (Exception e) {
						ALSystem.logs.log(new ErrorLog("System", e));
					}

					finished = true;
				}
			});

			thread.setPriority(threadPriority);
			// Cleared before the thread starts, so a stop right after a restart waits for it.
			finished = false;
			thread.start();

			try {
				// started() runs on the caller's thread and may run before run() has begun.
				started();
			} catch (Exception e) {
				ALSystem.logs.log(new ErrorLog("System", e));
			}

			try {
				notifyStateObserversStarted();
			} catch (Exception e) {
				ALSystem.logs.log(new ErrorLog("System", e));
			}
		}
	}

	/**
	 * Stops a runnable. In the stop, the current thread is interrupted and the specified code is executed.
	 * Just before the stooping, the code specified in {@link #stopping()} method and just after
	 * the stooping, the code specified in {@link #stopped()} method is executed.
	 */
	public void stop() {
		// The stopping flag makes a nested or repeated stop call do nothing while a stop is in
		// progress.
		if (thread != null && !stopping) {
			stopping = true;

			try {
				notifyStateObserversStopping();
			} catch (Exception e) {
				ALSystem.logs.log(new ErrorLog("System", e));
			}

			try {
				stopping();
			} catch (Exception e) {
				ALSystem.logs.log(new ErrorLog("System", e));
			}

			// The interrupt wakes the thread from blocking waits so it can see stopRequested.
			thread.interrupt();

			try {
				// A failure to stop in time is only logged; stop still finishes and clears the
				// thread.
				waitStopped();
			} catch (Exception e) {
				ALSystem.logs.log(new ErrorLog("System", e));
			}

			try {
				notifyStateObserversStopped();
			} catch (Exception e) {
				ALSystem.logs.log(new ErrorLog("System", e));
			}

			try {
				stopped();
			} catch (Exception e) {
				ALSystem.logs.log(new ErrorLog("System", e));
			}

			// The thread is cleared last so start() can create a new one; resetting stopping
			// allows a later stop.
			thread = null;
			stopping = false;
		}
	}

	/**
	 * Checks whether a runnable is stopped.
	 * @throws SystemException if a runnable can not be stopped.
	 * @see #stopTryInterval
	 * @see #stopNumberOfTries
	 */
	private void waitStopped() {
		int numberOfTries = 0;
		// The loop polls every stopTryInterval ms up to stopNumberOfTries times: 50 ms × 100 tries
		// is about 5 seconds.
		while (!finished && numberOfTries < stopNumberOfTries) {
			try {
				Thread.sleep(stopTryInterval);
			} catch (InterruptedException e) {
				// wait stopping immediately
			}

			numberOfTries++;
		}

		// The numberOfTries > 0 check means a try count of 0 never throws.
		if (numberOfTries > 0 && numberOfTries == stopNumberOfTries)
			throw new SystemException("Cannot stop thread.");
	}

	/**
	 * Override this method to execute the main code for the runnable in a separate thread.
	 * This method is called by the runnable itself and should not be called manually. To start or stop this method different parts of the code, check
	 * the runnable status for the task by checking isRunning and stopRequested methods.
	 */
	protected abstract void run();
}
