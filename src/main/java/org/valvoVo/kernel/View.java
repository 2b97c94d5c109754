/*
 * Abstract Swing panel that acts as a leaf in the component tree. It records a key, an optional
 * name over a fixed default, frame placement, a detached flag and its parent component. The
 * annotated getters expose these values as named properties. Subclasses supply setContext, which
 * ViewList calls on add and remove. Views sort by displayed name, while their order falls back to
 * their position in the parent.
 */
package org.valvoVo.kernel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;

public abstract class View extends JPanel implements OrderedComponent, Comparable<View>, Displayable {
    private String defaultName;
    private Object key;
    private String name;
    private ALComponent parent;
    private int order;
    private boolean detached;
    private boolean frameMaximized;
    private Point frameLocation;
    private Dimension frameSize;

    /**
     * Every view starts with a BorderLayout.
     */
    public View(String defaultName) {
        this.defaultName = defaultName;
        setLayout(new BorderLayout());
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public void resetKeys() {
        key = null;
    }

    public void release() {
    }

    @ALProperty(displayName = "Name")
    public String getViewName() {
        // An unset name falls back to the constructor's default, so setting the name to null
        // restores the default.
        if (name == null) {
            return getDefaultName();
        } else {
            return name;
        }
    }

    public void setViewName(String name) {
        this.name = name;
    }

    public String getDefaultName() {
        return defaultName;
    }

    /**
     * Overridden only to carry the property annotation; visibility still comes from JPanel.
     */
    @ALProperty
    public boolean isVisible() {
        return super.isVisible();
    }

    public boolean isDefault() {
        return false;
    }

    @ALProperty(displayName = "Frame Maximized")
    public boolean getFrameMaximized() {
        return frameMaximized;
    }

    public void setFrameMaximized(boolean frameMaximized) {
        this.frameMaximized = frameMaximized;
    }

    @ALProperty(displayName = "Frame Location")
    public Point getFrameLocation() {
        return frameLocation;
    }

    public void setFrameLocation(Point frameLocation) {
        this.frameLocation = frameLocation;
    }

    @ALProperty(displayName = "Frame Size")
    public Dimension getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(Dimension frameSize) {
        this.frameSize = frameSize;
    }

    @ALProperty
    public boolean isDetached() {
        return detached;
    }

    public void setDetached(boolean detached) {
        this.detached = detached;
    }

    public abstract void setContext(ALComponent context);

    public ALComponent getParentALComponent() {
        return parent;
    }

    public void setParentALComponent(ALComponent parent) {
        this.parent = parent;
    }

    /**
     * A view has no children: the size is reported as zero, and every add, get or remove call
     * throws UnsupportedOperationException.
     */
    public boolean addALComponent(ALComponent component) {
        throw new UnsupportedOperationException();
    }

    public ALComponent getALComponent(int index) {
        throw new UnsupportedOperationException();
    }

    public int getALComponentSize() {
        return 0;
    }

    public ALComponent removeALComponent(int index) {
        throw new UnsupportedOperationException();
    }

    public boolean removeALComponent(ALComponent component) {
        throw new UnsupportedOperationException();
    }

    @ALProperty
    public int getOrder() {
        // Zero means no explicit order, so the view reports its 1-based position in its parent;
        // for example, index 2 gives order 3. The parent must be an OrderedListComposite here, or
        // the cast throws ClassCastException.
        if (order == 0 && getParentALComponent() != null) {
            return ((OrderedListComposite) getParentALComponent()).indexOf(this) + 1;
        } else {
            return order;
        }
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Ordering compares display names, not order values, so sorting is by String.compareTo and
     * therefore case-sensitive.
     */
    public int compareTo(View view) {
        return getViewName().compareTo(view.getViewName());
    }

    public String toString() {
        return getViewName();
    }
}
