package org.valvoVo.tools.instanceManager;

import javax.swing.JFrame;

import org.valvoVo.kernel.Instance;
import org.valvoVo.tools.common.Command;
import org.valvoVo.tools.common.SwingWorkerDialog;

/**
 * Command used to stop an instance.
 * 
 * <p>
 * Displays a SwingWorkerDialog to show a wait dialog and executes a
 * StopInstanceWorker to do the stopping in a Swing background thread
 */
public class StopInstanceCommand extends Command {

    private JFrame frame;
    private Instance instance;

    /**
     * Constructor
     * 
     * @param frame Parent JFrame
     * @param instance Instance
     */
    public StopInstanceCommand(JFrame frame, Instance instance) {
        super();
        this.frame = frame;
        this.instance = instance;
    }

    /**
     * Stops the instance
     */
    public void execute() {
        // Failures inside stop are handled by the worker and never reach this caller.
        SwingWorkerDialog worker = new SwingWorkerDialog(frame, "Stopping", new StopInstanceWorker(instance));
        worker.execute();
    }
}
