/*
 * Modal dialog with an indeterminate progress bar, shown while a SwingWorker runs. execute starts
 * the worker and then opens the dialog, which blocks the calling thread in the modal loop. A state
 * listener hides the dialog when the worker reaches DONE, and execute then fetches and returns the
 * worker's result. The public setVisible does nothing, so the dialog opens and closes only through
 * execute and the listener.
 */
package org.valvoVo.tools.common;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

import org.jdesktop.swingworker.SwingWorker;

@SuppressWarnings("serial")
public class SwingWorkerDialog extends JDialog {
	private SwingWorker<Object, Object> task;
	private JProgressBar progressBar;
	
	
	public SwingWorkerDialog( String taskName, SwingWorker<Object, Object> task ) {
		super();
		// The ownerless constructor sets modality separately, because super() creates a modeless
		// dialog.
		setModal(true);
		initialize(null, taskName, task);
	}
	
	public SwingWorkerDialog( JFrame parent, String taskName, SwingWorker<Object, Object> task ) {
		super(parent, true);
		initialize(parent, taskName, task);
	}
	
	public SwingWorkerDialog( JDialog parent, String taskName, SwingWorker<Object, Object> task ) {
		super(parent, true);
		initialize(parent, taskName, task);
	}
	
	
	private void initialize( Component parent, String taskName, SwingWorker<Object, Object> task ) {
		initComponents();
		// An ellipsis is added unless one is already there: Saving gets the title Saving..., while
		// Loading... stays as given.
		if (taskName.endsWith("..."))
			this.setTitle(taskName);
		else
			this.setTitle(taskName + "...");
		this.setLocationRelativeTo(parent);
		this.task = task;
        // SwingWorker delivers its property change events on the event thread, so stop runs there.
        this.task.addPropertyChangeListener(new PropertyChangeListener() {
            
            public void propertyChange( PropertyChangeEvent evt ) {
                if (evt.getPropertyName().equals("state")) {
                    // STARTED is ignored, and only DONE hides the dialog.
                    if (!evt.getNewValue().equals(SwingWorker.StateValue.STARTED)) {
                        if (evt.getNewValue().equals(SwingWorker.StateValue.DONE)) {
                            stop();
                        }
                    }
                }
            }
        });
	}
	
	// Visibility is controlled only by execute() and stop().
	@Override
	public void setVisible(boolean visibility) {
		
	}
	
	
	public Object execute() {
		this.task.execute();
		// Showing the modal dialog blocks here until stop hides it. Meanwhile events keep being
		// dispatched, including the DONE notification.
		if (!this.isVisible())
			super.setVisible(true);
		try {
			// get() returns at once, since the worker has ended by now. A failure or cancellation
			// goes to the default handler and returns null.
			return task.get();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that was cleared when the exception was thrown, then
			// reports the exception.
			Thread.currentThread().interrupt();
			ExceptionHandler.getDefault().raise(e);
		} catch (Exception e) {
			ExceptionHandler.getDefault().raise(e);
		}
		
		return null;
	}
	
	/**
	 * Calls super.setVisible directly, because this class's own setVisible ignores every call.
	 */
	private void stop() {
		if (isVisible())
			super.setVisible(false);
	}
	
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        progressBar = new javax.swing.JProgressBar();

        // The close box disposes the dialog without going through setVisible, which also ends the
        // modal wait in execute.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Indeterminate mode, because the bar shows no progress value from the worker.
        progressBar.setIndeterminate(true);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(progressBar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(progressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }//GEN-END:initComponents


}
