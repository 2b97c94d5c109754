/*
 * A runnable component that is also a tree node: it holds child ALComponents in order, keeps a
 * parent link and a key, and passes resetKeys and release down to each child. addALComponent and
 * removeALComponent keep each child's parent link in step with the list, setting it to this on add
 * and to null on remove.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

import org.valvoVo.system.AbstractRunnable;

public abstract class RunnableComposite extends AbstractRunnable implements ALComponent {

    private Object key;
    private ArrayList<ALComponent> components;
    private ALComponent parent;

    public RunnableComposite() {
        this.components = new ArrayList<ALComponent>();
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    /**
     * Clears this key and, through each child's resetKeys, every key below it.
     */
    public void resetKeys() {
        this.key = null;
        for (int i = 0; i < this.components.size(); i++) {
            this.components.get(i).resetKeys();
        }
    }

    public void release() {
        for (int i = 0; i < this.components.size(); i++) {
            this.components.get(i).release();
        }
    }

    public boolean addALComponent(ALComponent component) {
        // ArrayList.add always returns true, so the parent link is set on every call, and the same
        // child can be added twice.
        if (this.components.add(component)) {
            component.setParentALComponent(this);
            return true;
        } else {
            return false;
        }
    }

    public ALComponent getALComponent(int index) {
        return this.components.get(index);
    }

    public int getALComponentSize() {
        return this.components.size();
    }

    public ALComponent getParentALComponent() {
        return this.parent;
    }

    public void setParentALComponent(ALComponent component) {
        this.parent = component;
    }

    public ALComponent removeALComponent(int index) {
        // An index out of range throws from ArrayList before any parent link changes.
        ALComponent component = this.components.remove(index);
        component.setParentALComponent(null);
        return component;
    }

    public boolean removeALComponent(ALComponent component) {
        if (this.components.remove(component)) {
            component.setParentALComponent(null);
            return true;
        } else {
            return false;
        }
    }
}
