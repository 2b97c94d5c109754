package org.valvoVo.components.directory;

import org.valvoVo.kernel.Service;
import org.valvoVo.util.ALUUID;

/**
 * Service giving access to a directory of registered messengers.
 */
public class DirectoryService extends Service {

    /**
     * Directory managed by the service.
     */
    private Directory directory;


    /**
     * Default constructor for DirectoryService.
     */
    public DirectoryService() {
        super("Directory");
        // Each service instance holds its own separate directory.
        this.directory = new Directory();
    }


    /**
     * Resolve a messenger by its identifier and return the linked messenger.
     *
     * @param   identifier  Identifier to find
     * @return              Messenger matching the identifier
     */
    public RegisteredMessenger resolve(ALUUID identifier) {
        return this.directory.resolve(identifier);
    }


    /**
     * Subscribe a messenger to the directory.
     *
     * @param   messenger  Messenger to register
     * @return             true if successfully registered
     */
    public boolean subscribe(RegisteredMessenger messenger) {
        // Returns false when a messenger of the same process identifier is already registered.
        return this.directory.register(messenger);
    }


    /**
     * Unsubscribe a messenger to the directory.
     *
     * @param   messenger  Messenger to unregister
     * @return             true if successfully unregistered
     */
    public boolean unsubscribe(RegisteredMessenger messenger) {
        return this.directory.unregister(messenger);
    }


    /**
     * Notifies that the service has been stopped.
     */
    public void stopped() {
        // Clearing first detaches every cleaner, so processes stopping later do not call back into
        // this service.
        this.directory.clear();
        super.stopped();
    }


    /**
     * Service's main method.
     */
    public void run() {
        // We don't have to do anything. The service should only answer to requests.
    }
}
