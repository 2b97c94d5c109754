/*
 * Hosts one View in an internal frame titled with the view's name, and reacts only to
 * notifications about that same view. A plain close marks the view attached again. When the view
 * is removed or reattached, the frame closes itself.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.BorderLayout;

import org.valvoVo.kernel.Displayable;
import org.valvoVo.kernel.View;

/**
 * Internal frame used to display a view
 * 
 */
@SuppressWarnings("serial")
class ViewInternalFrame extends InstanceManagerInternalFrame {

    private View view;

    public ViewInternalFrame(View view) {
        super();

        this.view = view;

        setTitle(view.getViewName());

        setLayout(new BorderLayout());
        add(view, BorderLayout.CENTER);
    }

    public Displayable getDisplayableObject() {
        return view;
    }

    public void close() {
        close(true);
    }

    /**
     * Passing false closes the frame without marking the view attached again.
     */
    public void close(boolean attachView) {
        if (attachView) {
            view.setDetached(false);
        }
        super.close();
    }

    public void notifyViewAdded(View view) {
        // not used
    }

    public void notifyViewRemoved(View view) {
        // Views are compared by identity, so notifications about any other view object are
        // ignored.
        if (view == this.view) {
            closeFrame();
        }
    }

    public void notifyViewRenamed(View view) {
        if (view == this.view) {
            setTitle(view.getViewName());
        }
    }


    public void notifyViewMovedUp(View view) {
        // not used
    }

    public void notifyViewMovedDown(View view) {
        // not used
    }


    /**
     * Once the view is attached again it no longer needs its own frame, so the frame closes.
     */
    public void notifyViewAttached(View view) {
        if (view == this.view) {
            closeFrame();
        }
    }

    public void notifyViewDetached(View view) {
        // not used
    }
}
