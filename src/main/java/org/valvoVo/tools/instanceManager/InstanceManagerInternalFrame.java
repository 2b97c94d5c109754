/*
 * An abstract internal frame that keeps the frame state stored on a Displayable in step with what
 * the user does to the window. Moves and resizes are written back through getDisplayableObject:
 * only the maximized flag when the frame is maximized, otherwise the flag plus the new location or
 * size. A title-bar close goes through close(), which hands selection to another frame on the
 * desktop and then disposes this one. Frames sort by title.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.valvoVo.kernel.Displayable;
import org.valvoVo.tools.common.UIException;

abstract class InstanceManagerInternalFrame extends JInternalFrame implements Comparable<InstanceManagerInternalFrame>, ViewObserver {

    public InstanceManagerInternalFrame() {
        setVisible(true);
        setClosable(true);
        setIconifiable(false);
        setMaximizable(true);
        setResizable(true);
        // With DO_NOTHING_ON_CLOSE, closing is left to the internalFrameClosing listener below,
        // which calls close(); otherwise Swing would also hide or dispose the frame by itself.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent evt) {
                setFrameSize();
            }

            @Override
            public void componentMoved(ComponentEvent evt) {
                setFrameLocation();
            }
        });

        addInternalFrameListener(new InternalFrameListener() {

            @Override
            public void internalFrameActivated(InternalFrameEvent evt) {
                frameActivated();
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameClosing(InternalFrameEvent evt) {
                close();
            }

            @Override
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameIconified(InternalFrameEvent evt) {
                iconify();
            }

            @Override
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });
    }

    public abstract Displayable getDisplayableObject();

    @Override
    public int compareTo(InstanceManagerInternalFrame frame) {
        // Uses String.compareTo on the titles, so the order is case-sensitive and a null title
        // throws NullPointerException.
        return getTitle().compareTo(frame.getTitle());
    }

    protected void frameActivated() {
    }

    /**
     * Answers an iconify event by selecting the frame; a veto of the selection is ignored.
     */
    protected void iconify() {
        try {
            setSelected(true);
        } catch (PropertyVetoException e) {
        }
    }

    public void close() {
        closeFrame();
    }

    /**
     * Selects the first frame in getAllFrames that is not this one, so focus moves to a sibling.
     * When this is the only frame, index stays -1 and nothing is selected. A veto is rethrown as
     * UIException, which also skips dispose().
     */
    protected void closeFrame() {
        if (getDesktopPane() != null) {
            int index = -1;
            for (int i = 0; i < getDesktopPane().getAllFrames().length; i++) {
                if (getDesktopPane().getAllFrames()[i] != this) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                try {
                    getDesktopPane().getAllFrames()[index].setSelected(true);
                } catch (PropertyVetoException e) {
                    throw new UIException(e);
                }
            }
        }
        dispose();
    }

    protected void setFrameLocation() {
        Displayable object = getDisplayableObject();

        // While maximized only the flag is stored, so the location saved from the last unmaximized
        // move stays as it was.
        if (isMaximum()) {
            object.setFrameMaximized(true);
        } else {
            object.setFrameMaximized(false);
            object.setFrameLocation(getLocation());
        }
    }

    protected void setFrameSize() {
        Displayable object = getDisplayableObject();

        // As with location, a maximized size is not stored; only the unmaximized size is written
        // back.
        if (isMaximum()) {
            object.setFrameMaximized(true);
        } else {
            object.setFrameMaximized(false);
            object.setFrameSize(getSize());
        }
    }
}
