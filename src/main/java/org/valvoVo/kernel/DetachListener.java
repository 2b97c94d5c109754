/*
 * Callback interface whose detached method receives the sender of a detach notification.
 */
package org.valvoVo.kernel;

public interface DetachListener {
	public void detached(Object sender);
}
