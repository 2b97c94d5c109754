/*
 * Component that exposes a boolean expanded state that can be read and set.
 */
package org.valvoVo.kernel;

public interface ExpandableComponent extends ALComponent {
	public boolean isExpanded();

	public void setExpanded(boolean flag);
}
