package org.valvoVo.tools.instanceManager;

import org.valvoVo.kernel.Instance;
import org.valvoVo.tools.common.ExceptionHandler;
import org.jdesktop.swingworker.SwingWorker;

/**
 * SwingWorker used to start an instance as a background task.
 */
class StartInstanceWorker extends SwingWorker<Object, Object> {
    
    private Instance instance;

    public StartInstanceWorker(Instance instance){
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

        // Any Throwable from start, errors included, goes to the default handler. The result is
        // always null.
        try {
            instance.start();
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
