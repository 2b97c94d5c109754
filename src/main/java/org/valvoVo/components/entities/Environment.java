/*
 * Holds a map and a list of object entities, and redraws every object onto the map whenever the
 * list notifies its observers. Objects are drawn only once a map is set, and setMap also passes
 * the map to each object already in the list.
 */
package org.valvoVo.components.entities;

import java.util.Observable;
import java.util.Observer;

import org.valvoVo.components.map.ALMap;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

/**
 * Environment holding a map and the object entities drawn on it.
 */
public class Environment {

    /**
     * Map of the environment.
     */
    private ALMap map;

    /**
     * Entities in the environment.
     */
    private ObjectEntityList objects;


    /**
     * Constructor for Environment.
     */
    public Environment() {
        this.objects = new ObjectEntityList();
        // Errors raised while redrawing are logged instead of thrown, so one failing object does
        // not break the code that changed the list.
        this.objects.addObserver(new Observer() {
            public void update(Observable sender, Object value) {
                try {
                    drawObjects();
                } catch (Exception exc) {
                    ALSystem.logs.log(new ErrorLog("Artificial Life", exc));
                }
            }
        });
    }


    public ALMap getMap() {
        return this.map;
    }


    void setMap(ALMap map) {
        this.map = map;
        for (int i = 0; i < this.objects.size(); i++) {
            this.objects.get(i).setMap(map);
        }
    }


    public ObjectEntityList getObjects() {
        return this.objects;
    }


    public void drawObjects() {
        // While no map has been set, a redraw does nothing.
        if (this.map != null) {
            for (int i = 0; i < this.objects.size(); i++) {
                this.objects.get(i).draw(this.map);
            }
        }
    }

}
