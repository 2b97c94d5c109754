package org.valvoVo.tools.instanceManager;

import javax.swing.JFrame;

import org.valvoVo.kernel.Instance;
import org.valvoVo.tools.common.Command;
import org.valvoVo.tools.common.SwingWorkerDialog;

/**
 * Command used to start an instance.
 * 
 * <p>
 * Displays a SwingWorkerDialog to show a wait dialog and executes a
 * StartInstanceWorker to do the starting in a Swing background thread
 */
public class StartInstanceCommand extends Command {

    private JFrame frame;
    private Instance instance;

    /**
     * Constructor
     * 
     * @param frame Parent JFrame
     * @param instance Instance
     */
    public StartInstanceCommand(JFrame frame, Instance instance) {
        super();
        this.frame = frame;
        this.instance = instance;
    }

    /**
     * Starts the instance
     */
    public void execute() {
        // Failures inside start are handled by the worker and never reach this caller.
        SwingWorkerDialog worker = new SwingWorkerDialog(frame, "Starting", new StartInstanceWorker(instance));
        worker.execute();
    }
}
