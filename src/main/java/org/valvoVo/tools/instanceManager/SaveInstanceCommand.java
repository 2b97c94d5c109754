package org.valvoVo.tools.instanceManager;

import javax.swing.JFrame;

import org.valvoVo.kernel.Instance;
import org.valvoVo.tools.common.Command;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.SwingWorkerDialog;
import org.jdesktop.swingworker.SwingWorker;

/**
 * Command used to save an instance.
 * 
 * <p>
 * Displays a SwingWorkerDialog to show a wait dialog and executes a
 * SwingWorker to do the saving in a Swing background thread
 */
public class SaveInstanceCommand extends Command {

    private JFrame frame;
    private Instance instance;

    /**
     * Constructor
     * 
     * @param frame Parent JFrame
     * @param instance Instance
     */
    public SaveInstanceCommand(JFrame frame, Instance instance) {
        super();
        this.frame = frame;
        this.instance = instance;
    }

    /**
     * Saves the instance
     */
    public void execute() {

        SwingWorkerDialog worker = new SwingWorkerDialog(frame,
            "Saving",
            new SwingWorker<Object, Object>() {

            @Override
            public Object doInBackground() {
                try {
                    // stopping
                    boolean restart;
                    // A running instance is stopped before the save and started again afterwards,
                    // so the save always sees a stopped instance and the earlier run state comes
                    // back.
                    if (instance.isRunning()) {
                        instance.stop();
                        restart = true;
                    }
                    else {
                        restart = false;
                    }

                    // saving
                    instance.save();

                    // restarting
                    if (restart) {
                        instance.start();
                    }
                }
                catch(Throwable t) {
                    // If stop or save throws, start is skipped, so an instance that was running
                    // stays stopped. The error goes to the default handler and is not rethrown.
                    ExceptionHandler.getDefault().raise(t);
                }

                // no object to be returned
                return null;
            }

            @Override
            protected void done() {
                
            }

        });
        worker.execute();
    }

}
