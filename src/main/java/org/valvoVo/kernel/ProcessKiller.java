package org.valvoVo.kernel;

import org.valvoVo.util.ALScheduler;

/** Testa periodicamente uma processo, matando-o quando detectada uma determinada situação.
Tipicamente, o processo será "ligado" a um objeto do modelo, e os itens do teste serão determinadas caractrísticas do objeto. */
public abstract class ProcessKiller extends ALScheduler {

	private ALProcess process;

	public ProcessKiller(ALProcess process) {
		// On each scheduler run with period 1000, test() is evaluated and the process is killed
		// whenever it returns true.
		super(1000);
		this.process = process;
	}

	protected ALProcess getProcess() {
		return process;
	}

    @Override
    protected void execute() {
		if (test()) {
			process.kill();
		}
	}

	/** Efetua o teste para determinar se o processo será morto. */
	protected abstract boolean test();
}
