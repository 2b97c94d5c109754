/*
 * Bean description for PlanEnvironmentService using the Editable group. Any property descriptor
 * passed to the hook whose name ends in Limits is edited with PlanLimitsPropertyEditor.
 */
package org.valvoVo.components.entities;

import java.beans.PropertyDescriptor;

import org.valvoVo.components.map.PlanLimitsPropertyEditor;
import org.valvoVo.kernel.PropertyBeanInfo;

public class PlanEnvironmentServiceBeanInfo extends PropertyBeanInfo {
	public PlanEnvironmentServiceBeanInfo() {
		super(PlanEnvironmentService.class, "Editable");
	}
	
	protected void addingPropertyDescriptor(PropertyDescriptor descriptor) {
		if (descriptor.getName().endsWith("Limits"))
			descriptor.setPropertyEditorClass(PlanLimitsPropertyEditor.class);
	}
}
