package org.valvoVo.tools.instanceManager;

import org.valvoVo.kernel.View;

/**
 * The ViewObserver interface is to be implemented by all classes that are interested in knowing about view state changes.
 * The argument of the callback methods is the view whose state is changing.
 * Implement this interface to respond to events that happen to views, such as add, remove,
 * rename etc.  To be notified of these events you also need to register your ViewObserver implementation with a
 * ViewObservable.
 */
public interface ViewObserver
{
    /**
     * Callback that is called when a view is added to the system.
     */
    public void notifyViewAdded(View view);

    /**
     * Callback that is called when a view is removed from the system.
     */
    public void notifyViewRemoved(View view);

    /**
     * Callback that is called when a view has been renamed within the system.
     */
    public void notifyViewRenamed(View view);

    /**
     * Callback that is called when a view has been moved down within the system.
     */
    public void notifyViewMovedDown(View view);

    /**
     * Callback that is called when a view has been moved up within the system.
     */
    public void notifyViewMovedUp(View view);

    /**
     * Callback that is called when a view has been attached.
     */
    public void notifyViewAttached(View view);

    /**
     * Callback that is called when a view has been detached.
     */
    public void notifyViewDetached(View view);
}
