package org.valvoVo.kernel;

/**
 * A model author's process, as a test brings it: it counts its steps until it is stopped.
 */
public class CountingProcess extends ALProcess {
	public volatile int steps;

	public CountingProcess() {
		super("Counting");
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
