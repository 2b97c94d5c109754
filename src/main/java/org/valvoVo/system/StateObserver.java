package org.valvoVo.system;

/**
 * Lifecycle callbacks. StateObservable calls them on the notifying thread, one observer after
 * another.
 */
public interface StateObserver {

    /**
     * Indicates that the system is starting.
     */
    public void notifyStarting();

    /**
     * Indicates that the system has started.
     */
    public void notifyStarted();

    /**
     * Indicates that the system is stopping.
     */
    public void notifyStopping();

    /**
     * Indicates that the system has stopped.
     */
    public void notifyStopped();
    
}
