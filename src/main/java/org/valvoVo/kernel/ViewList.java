/*
 * Ordered collection of views that keeps each view's context in step with membership. An added
 * view receives the list's parent component as its context, and a removed view receives null,
 * whether the typed or the ALComponent methods are used. Mutators and both detached filters are
 * synchronized on the list.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

public class ViewList extends OrderedListComposite {
    private ViewListLayout layout;

    @ALProperty
    public ViewListLayout getLayout() {
        return layout;
    }

    public void setLayout(ViewListLayout layout) {
        this.layout = layout;
    }

    public synchronized boolean add(View view) {
        if (addItem(view)) {
            // The context is set only when the base list accepted the view, so a rejected add
            // leaves the view untouched.
            view.setContext(getParentALComponent());
            return true;
        } else {
            return false;
        }
    }

    public View get(int index) {
        return (View) getItem(index);
    }

    public synchronized boolean remove(View view) {
        if (removeItem(view)) {
            view.setContext(null);
            return true;
        } else {
            return false;
        }
    }

    public synchronized View remove(int index) {
        View view = (View) removeItem(index);
        view.setContext(null);
        return view;
    }

    /**
     * Pushes the given context to every current member, in list order.
     */
    protected void setContext(ALComponent context) {
        for (int i = 0; i < size(); i++) {
            get(i).setContext(context);
        }
    }

    /**
     * A component that is not a View is declined with false rather than an exception.
     */
    public synchronized boolean addALComponent(ALComponent component) {
        if (component instanceof View) {
            return add((View) component);
        } else {
            return false;
        }
    }

    public synchronized ALComponent removeALComponent(int index) {
        // Removal goes through the base composite; the context is then cleared only if the removed
        // item is a View.
        ALComponent component = super.removeALComponent(index);

        if (component instanceof View) {
            ((View) component).setContext(null);
        }

        return component;
    }

    public synchronized boolean removeALComponent(ALComponent component) {
        if (super.removeALComponent(component)) {
            if (component instanceof View) {
                ((View) component).setContext(null);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Each filter returns a new list of members in list order, and together the two split the list
     * by the detached flag.
     */
    public synchronized ArrayList<View> filterAttached() {
        ArrayList<View> views = new ArrayList<View>();

        for (int i = 0; i < size(); i++) {
            View view = get(i);

            if (!view.isDetached()) {
                views.add(view);
            }
        }

        return views;
    }

    public synchronized ArrayList<View> filterDetached() {
        ArrayList<View> views = new ArrayList<View>();

        for (int i = 0; i < size(); i++) {
            View view = get(i);

            if (view.isDetached()) {
                views.add(view);
            }
        }

        return views;
    }
}
