/*
 * Process killer whose test returns true once the process's running time reaches the configured
 * number of milliseconds.
 */
package org.valvoVo.kernel;

public class EndOfLifeProcessKiller extends ProcessKiller {
	private long endOfLifeTimeInMilliseconds;

	public EndOfLifeProcessKiller(ALProcess process,
			long endOfLifeTimeInMilliseconds) {
		super(process);

		this.endOfLifeTimeInMilliseconds = endOfLifeTimeInMilliseconds;
	}

	@Override
	protected boolean test() {
		return getProcess().getRunningTimeInMilliseconds() >= endOfLifeTimeInMilliseconds;
	}
}
