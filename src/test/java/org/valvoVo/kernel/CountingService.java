package org.valvoVo.kernel;

/**
 * A model author's service, as a test brings it: it counts its steps until it is stopped.
 */
public class CountingService extends Service {
	public volatile int steps;

	public CountingService() {
		super("Counting Service");
	}

	@Override
	protected void run() {
		while (!stopRequested()) {
			steps++;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
