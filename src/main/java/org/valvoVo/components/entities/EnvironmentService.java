/*
 * Abstract service that owns one Environment and an event dispatcher. On start it builds the map
 * through the subclass's newMap and then fires an EnvironmentUpdatedEvent on the dispatcher each
 * time that map reports an update. Subclasses supply newMap and may fill the environment in
 * initializeEnvironment. stopped expects starting to have installed a map, since it reads that map
 * to detach from it.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.ALMap;
import org.valvoVo.components.map.Limits;
import org.valvoVo.components.map.MapUpdateListener;
import org.valvoVo.events.EventDispatcher;
import org.valvoVo.kernel.ALProperty;
import org.valvoVo.kernel.Service;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

public abstract class EnvironmentService extends Service {
    private MapUpdateListener mapUpdateListener;
    private EventDispatcher environmentEventDispatcher;
    private Environment environment;
    private Limits limits;

    public EnvironmentService(Limits limits) {
        super("Environment");

        this.limits = limits;
        environment = new Environment();
        environmentEventDispatcher = new EventDispatcher();

        // The listener is built once so that the same instance can be added in starting and
        // removed in stopped. Exceptions raised while firing are logged instead of reaching the
        // code that notified the listener.
        mapUpdateListener = new MapUpdateListener() {
            public void updated(ALMap sender) {
                try {
                    sendMapUpdatedEvent(sender);
                } catch (Exception ex) {
					ALSystem.logs.log(new ErrorLog("Artificial Life", ex));
				}
            }
        };
    }

    @ALProperty(groups = "Editable")
    public Limits getLimits() {
        return limits;
    }

    public void setLimits(Limits limits) {
        this.limits = limits;
    }

    public Environment getEnvironment() {
        return environment;
    }

    protected abstract ALMap newMap();

    protected void initializeEnvironment() {}

    @Override
    public void starting() {
        super.starting();

        // The dispatcher starts before the map is created and listened to, so it is already
        // running when initializeEnvironment and drawObjects raise updates.
        environmentEventDispatcher.start();
        environment.setMap(newMap());
        environment.getMap().addUpdateListener(mapUpdateListener);
        initializeEnvironment();
        environment.drawObjects();
    }

    @Override
    public void stopped() {
        // The listener is removed before the map is dropped, so the discarded map no longer calls
        // back into this service.
        environmentEventDispatcher.stop();
        environment.getMap().removeUpdateListener(mapUpdateListener);
        environment.setMap(null);

        super.stopped();
    }

    public EventDispatcher getEnvironmentEventDispatcher() {
        return environmentEventDispatcher;
    }

    @Override
    protected void run() {}

    private void sendMapUpdatedEvent(ALMap sender) {
        // The event carries the whole environment rather than the map that changed, and sender is
        // not used.
        EnvironmentUpdatedEvent event = new EnvironmentUpdatedEvent(environment);
        event.setSource(this);
        environmentEventDispatcher.fireEvent(event);
    }
}
