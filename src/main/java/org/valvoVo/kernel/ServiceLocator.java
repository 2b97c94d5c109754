/*
 * Base for finding services starting from a given component. findFirst and findAny are left to
 * subclasses, and getContainer helps them locate the enclosing container to search.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

public abstract class ServiceLocator {

    private ALComponent component;

    public ServiceLocator(ALComponent component) {
        this.component = component;
    }

    protected ALComponent getComponent() {
        return this.component;
    }

    public abstract Service findFirst(Class<? extends Service> serviceClass);

    public abstract ArrayList<Service> findAny(Class<? extends Service> serviceClass);

    /**
     * Walks up parent links to the nearest ALContainer, starting with the component itself, and
     * returns null when none is found.
     */
    protected ALComponent getContainer(ALComponent component) {
        while (true) {
            if (component == null) {
                return component;
            } else if (component instanceof ALContainer) {
                return component;
            } else {
                component = component.getParentALComponent();
            }
        }
    }
}
