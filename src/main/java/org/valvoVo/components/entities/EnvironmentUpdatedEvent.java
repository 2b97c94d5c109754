/*
 * Event that carries the Environment whose map changed; EnvironmentService fires it on its
 * dispatcher.
 */
package org.valvoVo.components.entities;

import org.valvoVo.events.Event;

public class EnvironmentUpdatedEvent extends Event {
    private Environment environment;

    public EnvironmentUpdatedEvent(Environment environment) {
        this.environment = environment;
    }

    public Environment getEnvironment() {
        return environment;
    }
}
