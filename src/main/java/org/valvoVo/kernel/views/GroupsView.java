/*
 * Default view bound to a GroupList: setContext stores the context when it is a GroupList and
 * clears the field for any other or null context.
 */
package org.valvoVo.kernel.views;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.GroupList;
import org.valvoVo.kernel.View;

public final class GroupsView extends View {
	
	private GroupList groups;

	public GroupsView() {
		super("Default");
	}
	
	public boolean isDefault() {
		return true;
	}

	public void setContext(ALComponent context) {
		if (context instanceof GroupList) groups = (GroupList)context;
		else groups = null;
	}
	
}
