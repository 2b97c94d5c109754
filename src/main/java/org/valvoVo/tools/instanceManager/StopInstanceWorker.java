package org.valvoVo.tools.instanceManager;

import org.valvoVo.kernel.Instance;
import org.valvoVo.tools.common.ExceptionHandler;
import org.jdesktop.swingworker.SwingWorker;

/**
 * SwingWorker used to stop an instance as a background task.
 */
class StopInstanceWorker extends SwingWorker<Object, Object> {
    
    private Instance instance;

    public StopInstanceWorker(Instance instance){
        super();
        this.instance = instance;
    }

    /**
     * This method will be executed in a background thread
     * 
     * @return Nothing
     */
    @Override
    public Object doInBackground() {

        // Any Throwable from stop, errors included, goes to the default handler. The result is
        // always null.
        try {
            instance.stop();
        }
        catch(Throwable t) {
            ExceptionHandler.getDefault().raise(t);
        }

        // no object to be returned
        return null;
    }

    /**
     * This method is executed after doInBackground has terminated
     */
    @Override
    protected void done() {
        
    }
}
