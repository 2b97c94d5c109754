/*
 * Base for views bound to an ALProcess: setContext keeps the context only when it is an ALProcess,
 * otherwise null, and subclasses read it through getProcess.
 */
package org.valvoVo.kernel.views;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.ALProcess;
import org.valvoVo.kernel.View;

public abstract class ProcessView extends View {
	
	private ALProcess process;

	public ProcessView(String name) {
		super(name);
	}
	
	public void setContext(ALComponent context) {
		if (context instanceof ALProcess) process = (ALProcess)context;
		else process = null;
	}
	
	protected ALProcess getProcess() {
		return process;
	}
		
}
