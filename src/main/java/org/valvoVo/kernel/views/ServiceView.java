/*
 * Base for views bound to a Service: setContext keeps the context only when it is a Service,
 * otherwise null, and subclasses read it through getService.
 */
package org.valvoVo.kernel.views;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.Service;
import org.valvoVo.kernel.View;

public abstract class ServiceView extends View {
	
	private Service service;

	public ServiceView(String name) {
		super(name);
	}
	
	public void setContext(ALComponent context) {
		if (context instanceof Service) service = (Service)context;
		else service = null;
	}
	
	protected Service getService() {
		return service;
	}
		
}
