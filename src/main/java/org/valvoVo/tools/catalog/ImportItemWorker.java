/*
 * Runs Item.importItem with the chosen name off the event thread and returns its result; any
 * exception goes to the default ExceptionHandler and null is returned instead.
 */
package org.valvoVo.tools.catalog;

import org.valvoVo.tools.common.ExceptionHandler;
import org.jdesktop.swingworker.SwingWorker;

public class ImportItemWorker extends SwingWorker<Object , Object> {

	private Item item;
	private String newName;
	
	public ImportItemWorker(Item item, String newName) {
		this.item = item;
		this.newName = newName;
	}
	
	@Override
	public Object doInBackground() {
		try {
			return item.importItem(newName);
		} catch (Exception e) {
			ExceptionHandler.getDefault().raise(e);
		}
		
		return null;
	}

	@Override
	protected void done() {
	}
	
}
