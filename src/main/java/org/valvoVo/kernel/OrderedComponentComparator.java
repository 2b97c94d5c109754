/*
 * Orders components by their getOrder value, treating any object that is not an OrderedComponent
 * as order 0.
 */
package org.valvoVo.kernel;

import java.util.Comparator;

public class OrderedComponentComparator implements Comparator<Object> {

	public int compare(Object component1, Object component2) {
        return getOrder(component1).compareTo(getOrder(component2));
	}

	private Integer getOrder(Object component) {
		if (component instanceof OrderedComponent) {
			return ((OrderedComponent) component).getOrder();
		}
		return 0;
	}
}
