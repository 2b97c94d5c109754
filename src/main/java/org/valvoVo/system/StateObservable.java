package org.valvoVo.system;

import java.util.ArrayList;

/**
 * Holds observers of system state and notifies them in registration order. Duplicates are kept,
 * and each registration is notified.
 */
public class StateObservable {

    private ArrayList<StateObserver> observers;

    /**
     * Creates a new observable with no observers.
     */
    public StateObservable() {
        observers = new java.util.ArrayList<StateObserver>();
    }

    /**
     * Adds an observer.
     * @param observer Observer to add
     */
    public void addStateObserver(StateObserver observer) {
       observers.add(observer);
    }

    /**
     * Determines the number of observers
     * @return Number of observers.
     */
    public int countStateObservers() {
        return observers.size();
    }

    /**
     * Deletes the observer (if it is already in the system).
     * @param observer Observer to delete.
     */
    public void deleteStateObserver(StateObserver observer) {
        // Removes only the first matching registration. An absent observer is ignored.
        observers.remove(observer);
    }

    /**
     * Deletes all observers.
     */
    public void deleteStateObservers() {
        observers.clear();
    }

    /**
     * Notifies the observers that the system has started.
     */
    protected void notifyStateObserversStarted() {

        // The size is reread on each pass, so an observer added during notification is also
        // notified in the same pass.
        for(int i = 0; i < observers.size(); i++) {
            observers.get(i).notifyStarted();
        }
    }

    /**
     * Notifies the observers that the system has stopped.
     */
    protected void notifyStateObserversStopped() {
        for(int i = 0; i < observers.size(); i++) {
            observers.get(i).notifyStopped();
        }
    }

    /**
     * Notifies the observers that the system is starting.
     */
    protected void notifyStateObserversStarting() {
        for(int i = 0; i < observers.size(); i++) {
            observers.get(i).notifyStarting();
        }
    }

    /**
     * Notifies the observers that the system is stopping.
     */
    protected void notifyStateObserversStopping() {
        for(int i = 0; i < observers.size(); i++) {
            observers.get(i).notifyStopping();
        }
    }
}
