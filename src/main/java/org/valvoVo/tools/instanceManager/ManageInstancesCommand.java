/*
 * Opens a new instance-management dialog over the stored frame each time the command executes.
 */
package org.valvoVo.tools.instanceManager;

import javax.swing.JFrame;

import org.valvoVo.tools.common.Command;

public class ManageInstancesCommand extends Command {
	private JFrame frame;
	
	public ManageInstancesCommand(JFrame frame) {
		this.frame = frame;
	}
	
	public void execute() {
		ManageInstancesDialog d = new ManageInstancesDialog(frame);
	    d.setVisible(true);
	}
}
