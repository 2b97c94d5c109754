/*
 * Base for views bound to a Group: setContext keeps the context only when it is a Group, otherwise
 * null, and subclasses read it through getGroup.
 */
package org.valvoVo.kernel.views;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.Group;
import org.valvoVo.kernel.View;

public abstract class GroupView extends View {
	
	private Group group;

	public GroupView(String name) {
		super(name);
	}
	
	public void setContext(ALComponent context) {
		if (context instanceof Group) this.group = (Group)context;
		else group = null;
	}
	
	protected Group getGroup() {
		return group;
	}
		
}
