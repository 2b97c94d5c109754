/*
 * Base for views bound to an Instance: setContext keeps the context only when it is an Instance,
 * otherwise null, and subclasses read it through getInstance.
 */
package org.valvoVo.kernel.views;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.View;

public abstract class InstanceView extends View {
	
	private Instance instance;

	public InstanceView(String name) {
		super(name);
	}
	
	public void setContext(ALComponent context) {
		if (context instanceof Instance) instance = (Instance)context;
		else instance = null;
	}
	
	protected Instance getInstance() {
		return instance;
	}
		
}
