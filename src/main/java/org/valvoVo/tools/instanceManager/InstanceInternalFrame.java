/*
 * Hosts one Instance in an internal frame through an InstancePanel, and observes the instance
 * server's instance list so the frame closes itself when the instance is removed elsewhere.
 * close(save) optionally asks whether to save, then stopAndCloseInstance stops a running instance,
 * removes it from the server, closes its detached view frames, closes this frame and passes the
 * model's info to ModelNotifier.closeModel. The closing flag keeps these two paths from running
 * twice for the same close.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import org.valvoVo.kernel.Displayable;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.View;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.ModelNotifier;
import org.valvoVo.tools.common.QuestionDialog;
import org.valvoVo.tools.common.SwingWorkerDialog;
import org.valvoVo.tools.instanceServer.InstanceServer;

class InstanceInternalFrame extends InstanceManagerInternalFrame implements Observer {
	private InstancePanel instancePanel;

	private boolean closing;

	/**
	 * Wraps the model in a new IMInstance with the given name.
	 */
	public InstanceInternalFrame(Model model, String name) {
		this(new IMInstance(model, name));
	}

	public InstanceInternalFrame(Instance instance) {
		setTitle(instance.getName());
		instancePanel = new InstancePanel(instance);
		getContentPane().add(instancePanel, BorderLayout.CENTER);
		// Registered here; deregistered in update() or stopAndCloseInstance().
		InstanceServer.getInstances().addObserver(this);
	}

	@Override
	public Displayable getDisplayableObject() {
		return instancePanel.getInstance();
	}

	public Instance getInstance() {
		return instancePanel.getInstance();
	}

	public void setInstance(Instance instance) {
		setTitle(instance.getName());
		instancePanel.setInstance(instance);
	}

	public ArrayList<View> getDetachedViews() {
		return instancePanel.findDetachedViews();
	}

	public Node getSelectedNode() {
		return instancePanel.getSelectedNode();
	}

	public void setCurrentNode() {
		instancePanel.setCurrentNode();
	}

	public void refreshInstanceName() {
		setTitle(instancePanel.getInstance().getName());
		instancePanel.refreshInstanceName();
	}

	@Override
	protected void frameActivated() {
		instancePanel.setCurrentNode();
	}

	public void update(Observable observable, Object object) {
		try {
			Instance instance = instancePanel.getInstance();

			// If the instance is closed by another action
			// (e.g. delete instance)
			// close this internal frame.
			if (!InstanceServer.getInstances().contains(instance) && !closing) {
				closing = true;
				InstanceServer.getInstances().deleteObserver(this);
				instancePanel.removeStateObserver();
				closeFrame();
				ModelNotifier.closeModel(instance.getModel().getModelInfo());
			}
		} catch (Exception e) {
			ExceptionHandler.getDefault().raise(e);
		}
	}

	@Override
	public void close() {
		close(true);
	}

	/**
	 * Closes the instance, asking first whether to save it if requested.
	 */
	public void close(boolean save) {
		if (!closing) {
			closing = true;
			try {
				if (save) {
					int result = QuestionDialog.showQuestionDialog(this, "Do you want to save this instance?");
					// Yes stops and closes the instance, then saves it; No closes without saving;
					// any other result leaves the frame open.
					if (result == JOptionPane.YES_OPTION) {
						stopAndCloseInstance();
						instancePanel.getInstance().save();
					} else if (result == JOptionPane.NO_OPTION) {
						stopAndCloseInstance();
					}
				} else {
					stopAndCloseInstance();
				}
			} finally {
				// Reset so a later close() can run again.
				closing = false;
			}
		}
	}

	private void stopAndCloseInstance() {
		Instance instance = instancePanel.getInstance();
		if (instance.isRunning()) {
			new SwingWorkerDialog("Stopping", new StopInstanceWorker(instance)).execute();
		}

		InstanceServer.getInstances().remove(instance);
		InstanceServer.getInstances().deleteObserver(this);
		instancePanel.removeStateObserver();

		ArrayList<View> detachedViews = instancePanel.findDetachedViews();
		// Any view frame on the same desktop whose displayed view is among this instance's
		// detached views is closed without a save prompt.
		JInternalFrame frames[] = getDesktopPane().getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			JInternalFrame internalFrame = frames[i];
			if (internalFrame instanceof ViewInternalFrame) {
				// Close if the frame is detached.
				ViewInternalFrame viewInternalFrame = ((ViewInternalFrame) internalFrame);
				if (detachedViews.contains(viewInternalFrame.getDisplayableObject())) {
					viewInternalFrame.close(false);
				}
			}
		}

		closeFrame();
		ModelNotifier.closeModel(instance.getModel().getModelInfo());
	}

	/**
	 * Each view change just refreshes the panel's current node.
	 */
	public void notifyViewAdded(View view) {
		setCurrentNode();
	}

	public void notifyViewRemoved(View view) {
		setCurrentNode();
	}

	public void notifyViewRenamed(View view) {
		setCurrentNode();
	}

	public void notifyViewMovedUp(View view) {
		setCurrentNode();
	}

	public void notifyViewMovedDown(View view) {
		setCurrentNode();
	}

	public void notifyViewAttached(View view) {
		setCurrentNode();
	}

	public void notifyViewDetached(View view) {
		setCurrentNode();
	}
}
