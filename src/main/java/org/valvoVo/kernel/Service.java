/*
 * An abstract runnable service that sits in the component tree and follows the lifecycle of the
 * Instance it is attached to. It owns a ViewList child, a set of referenced services and a list of
 * detach listeners. Its owner calls attach, which starts the service when the instance is already
 * running and no stop has been requested. Later it calls detach, which stops the service, drops
 * its references and notifies listeners such as ReferencedServices. The only child it accepts is a
 * ViewList, which replaces the current views and gets this service as its context. Name and order
 * fall back to defaults when unset.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

public abstract class Service extends RunnableComposite implements OrderedComponent, ViewableComponent {

    private ReferencedServices referencedServices;
    private ArrayList<DetachListener> listeners;
    private Instance instance;
    private String defaultName;
    private String name;
    private ViewList views;
    private boolean mainComponent;
    private int order;

    public Service(String defaultName) {
        this.defaultName = defaultName;
        this.views = new ViewList();
        // Added through super, which bypasses this class's view-swapping override while the
        // default list is installed.
        super.addALComponent(this.views);
        this.listeners = new ArrayList<DetachListener>();
        this.referencedServices = new ReferencedServices();
    }

    protected Instance getInstance() {
        return instance;
    }

    @ALProperty
    public String getName() {
        // An unset name reports the default name passed to the constructor.
        if (this.name == null) {
            return this.defaultName;
        } else {
            return this.name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultName() {
        return this.defaultName;
    }

    public ViewList getViews() {
        return views;
    }

    @ALProperty(displayName = "Main Component")
    public boolean isMainComponent() {
        return mainComponent;
    }

    public void setMainComponent(boolean mainComponent) {
        this.mainComponent = mainComponent;
    }

    @ALProperty
    public int getOrder() {
        // Order 0 means unset, so the 1-based position in the parent is used instead; for example,
        // third in the list gives 3. The cast requires the parent to be an OrderedListComposite.
        if (this.order == 0 && this.getParentALComponent() != null) {
            return ((OrderedListComposite) this.getParentALComponent()).indexOf(this) + 1;
        } else {
            return order;
        }
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void addDetachListener(DetachListener listener) {
        this.listeners.add(listener);
    }

    public void removeDetachListener(DetachListener listener) {
        this.listeners.remove(listener);
    }

    protected void attach(Instance instance) {
        this.instance = instance;
        // Starts only when the instance is running, no stop is pending and this service is not
        // already running. A start failure is logged so that attaching still completes.
        if (instance != null && instance.isRunning() && !instance.stopRequested() && !this.isRunning()) {
            try {
                this.start();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }

        }
    }

    protected void detach() {
        if (this.isRunning()) {
            try {
                this.stop();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }
        // Releases this service's own references first, which removes the ReferencedServices
        // listener from each referenced service.
        this.referencedServices.clear();
        // A listener may remove itself when notified, so a copy of the list is walked.
        ArrayList<DetachListener> listeners = new ArrayList<DetachListener>(this.listeners);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).detached(this);
        }
        this.instance = null;
    }

    public void starting() {
        super.starting();
    }

    public void stopped() {
        super.stopped();
    }

    protected void fireInstanceStarted() {
        // Do Nothing.
    }

    protected void fireInstanceStopped() {
        // Do Nothing.
    }

    protected void fireGroupStarted() {
        // Do Nothing.
    }

    protected void fireGroupStopped() {
        // Do Nothing.
    }

    public ReferencedServices getReferencedServices() {
        return referencedServices;
    }

    public boolean addALComponent(ALComponent component) {
        // Any component other than a ViewList is refused with false.
        if (component instanceof ViewList) {
            if (super.addALComponent(component)) {
                // The new list is added before the old one is removed, so the old list stops being
                // a child and loses its context while the new one takes its place.
                super.removeALComponent(this.views);
                this.views.setContext(null);
                this.views = (ViewList) component;
                this.views.setContext(this);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public ALComponent removeALComponent(int index) {
        ALComponent component = super.removeALComponent(index);
        // A ViewList removed this way loses its context.
        if (component instanceof ViewList) {
            ((ViewList) component).setContext(null);
        }
        return component;
    }

    public boolean removeALComponent(ALComponent component) {
        if (super.removeALComponent(component)) {
            if (component instanceof ViewList) {
                ((ViewList) component).setContext(null);
            }
            return true;
        } else {
            return false;
        }
    }
}
