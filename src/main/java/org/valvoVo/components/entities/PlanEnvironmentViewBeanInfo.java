/*
 * Bean description for PlanEnvironmentView, passing Editable as the group name.
 */
package org.valvoVo.components.entities;

import org.valvoVo.kernel.PropertyBeanInfo;

public class PlanEnvironmentViewBeanInfo extends PropertyBeanInfo {
	public PlanEnvironmentViewBeanInfo() {
		super(PlanEnvironmentView.class, "Editable");
	}
}
