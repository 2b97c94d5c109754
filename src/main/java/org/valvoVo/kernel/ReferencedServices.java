/*
 * Maps reference names to services and drops an entry by itself when its service detaches. Each
 * referenced service gets the shared serviceDetachListener. On detach, that listener unregisters
 * itself and removes one map entry holding the service. clear and dereferenceService also
 * unregister the listener as they remove entries.
 */
package org.valvoVo.kernel;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ReferencedServices {

    private ConcurrentHashMap<String, Service> referencedServices = new ConcurrentHashMap();
    private DetachListener serviceDetachListener = new DetachListener() {

        public void detached(Object sender) {
            if (referencedServices.containsValue((Service) sender)) {
                ((Service) sender).removeDetachListener(serviceDetachListener);
                referencedServices.values().remove((Service) sender);
            }
        }
    };

    public ReferencedServices() {
    }

    public void clear() {
        Iterator iterator = this.referencedServices.values().iterator();
        while (iterator.hasNext()) {
            ((Service) iterator.next()).removeDetachListener(this.serviceDetachListener);
        }
        this.referencedServices.clear();
    }

    public Service getService(String reference) {
        if (this.referencedServices.containsKey(reference)) {
            return this.referencedServices.get(reference);
        } else {
            // A missing reference raises a KernelException that names it, rather than returning
            // null.
            throw new KernelException("Reference not found. (" + reference + ")");
        }
    }

    public void referenceService(String reference, Service service) {
        // The listener is added before the put, so every service placed in the map carries it.
        service.addDetachListener(this.serviceDetachListener);
        this.referencedServices.put(reference, service);
    }

    public void dereferenceService(String reference) {
        if (this.referencedServices.containsKey(reference)) {
            this.referencedServices.get(reference).removeDetachListener(this.serviceDetachListener);
            this.referencedServices.remove(reference);
        }
    }
}
