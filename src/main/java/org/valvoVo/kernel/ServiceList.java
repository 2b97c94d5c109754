/*
 * An ordered list of services that shares its Instance with them and, like Service, owns a
 * ViewList child. Adding a service attaches it to the current instance, and removing one detaches
 * it. This holds both for add and remove and for the generic addALComponent and removeALComponent.
 * attach and detach pass the instance to each service in list order.
 */
package org.valvoVo.kernel;

public class ServiceList extends OrderedListComposite implements ViewableComponent {

    private Instance instance;
    private ViewList views;
    private boolean mainComponent;

    public ServiceList() {
        this.views = new ViewList();
        super.addALComponent(this.views);
    }

    public boolean add(Service service) {
        // A service added before attach receives null, which it treats as nothing to start; the
        // later attach call then reaches it.
        if (this.addItem(service)) {
            service.attach(this.instance);
            return true;
        } else {
            return false;
        }
    }

    public Service get(int index) {
        return (Service) this.getItem(index);
    }

    public boolean remove(Service service) {
        if (this.removeItem(service)) {
            service.detach();
            return true;
        } else {
            return false;
        }
    }

    public Service remove(int index) {
        Service service = (Service) this.removeItem(index);
        // The removed service is stopped and its listeners are notified before it is returned to
        // the caller.
        service.detach();
        return service;
    }

    public ViewList getViews() {
        return this.views;
    }

    @ALProperty(displayName = "Main Component")
    public boolean isMainComponent() {
        return mainComponent;
    }

    public void setMainComponent(boolean mainComponent) {
        this.mainComponent = mainComponent;
    }

    protected void attach(Instance instance) {
        this.instance = instance;
        for (int i = 0; i < this.size(); i++) {
            this.get(i).attach(instance);
        }
    }

    /**
     * The instance is cleared after the services are detached, so a later add passes null until
     * the next attach.
     */
    protected void detach() {
        for (int i = 0; i < this.size(); i++) {
            this.get(i).detach();
        }
        this.instance = null;
    }

    public boolean addALComponent(ALComponent component) {
        if (component instanceof ViewList) {
            if (super.addALComponent(component)) {
                super.removeALComponent(this.views);
                this.views.setContext(null);
                this.views = (ViewList) component;
                this.views.setContext(this);
                return true;
            } else {
                return false;
            }
        } else if (component instanceof Service) {
            // Services go through add, so they are attached just as when added directly.
            return this.add((Service) component);
        } else {
            return false;
        }
    }

    /**
     * Removing by index also detaches a Service or clears a ViewList's context, matching the
     * overload that removes by object.
     */
    public ALComponent removeALComponent(int index) {
        ALComponent component = super.removeALComponent(index);
        if (component instanceof ViewList) {
            ((ViewList) component).setContext(null);
        } else if (component instanceof Service) {
            ((Service) component).detach();
        }
        return component;
    }

    public boolean removeALComponent(ALComponent component) {
        if (super.removeALComponent(component)) {
            if (component instanceof ViewList) {
                ((ViewList) component).setContext(null);
            } else if (component instanceof Service) {
                ((Service) component).detach();
            }
            return true;
        } else {
            return false;
        }
    }
}
