/*
 * Environment service on a flat plane. By default x runs from -350 to 350 and y from -150 to 150,
 * and each new map is a PlanMap built from the current limits.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.ALMap;
import org.valvoVo.components.map.PlanLimits;
import org.valvoVo.components.map.PlanMap;

public class PlanEnvironmentService extends EnvironmentService {
	public PlanEnvironmentService() {
		super(new PlanLimits(-350, 350, -150, 150));
	}
	
	public PlanEnvironmentService(PlanLimits limits) {
		super(limits);
	}
	
	protected ALMap newMap() {
		PlanLimits limits = (PlanLimits)getLimits();
		return new PlanMap(limits.getMinX(), limits.getMaxX(), limits.getMinY(), 
				limits.getMaxY());
	}
}
