package org.valvoVo.components.directory;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

import org.valvoVo.kernel.ALProcess;
import org.valvoVo.kernel.ALProperty;
import org.valvoVo.kernel.AscServiceLocator;
import org.valvoVo.kernel.Service;
import org.valvoVo.messenger.Message;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.AbstractRunnable;
import org.valvoVo.system.ErrorLog;
import org.valvoVo.util.ALUUID;

/**
 * Process owning an identifier and a messenger, registered in the directory service
 * when one is found.
 */
public abstract class IdentifiableProcess extends ALProcess {

    /**
     * Handles the messages received and process them.
     */
    private AbstractRunnable messageHandler;

    /**
     * Address book of the process.
     */
    private AddressBook addressBook;

    /**
     * Identifier of the process.
     */
    private ALUUID identifier;

    /**
     * Messenger of the process.
     */
    private RegisteredMessenger messenger;

    /**
     * True if a directory service has been found upon start.
     */
    private boolean directoryServiceFound;


    /**
     * Local cache of the messengers resolved through the directory service.
     */
    protected class AddressBook {

        /**
         * Local hashmap of the address book.
         */
        private HashMap<ALUUID, RegisteredMessenger> addressBook;


        AddressBook() {
            this.addressBook = new HashMap<ALUUID, RegisteredMessenger>();
        }


        /**
         * Clears the address book.
         */
        public void clear() {
            this.addressBook.clear();
        }


        /**
         * Resolves a messenger associated to a process identifier and returns it.
         * Returns null if the messenger is not in the address book.
         *
         * @param   identifier  The identifier of the process used to resolve the messenger
         * @return              The resolved messenger or null
         */
        public RegisteredMessenger resolve(ALUUID identifier) {
            // A cached messenger is returned without asking the directory again. It stays cached
            // until the address book is cleared.
            RegisteredMessenger messenger = this.addressBook.get(identifier);
            if (messenger == null) {
                // Works only after starting() has found and referenced a directory service under
                // this name.
                messenger = ((DirectoryService)getReferencedServices().getService("DirectoryService")).resolve(identifier);
                if (messenger == null) {
                    return null;
                } else {
                    // Cached under the same key the directory uses, which is the identifier of the
                    // messenger's process.
                    this.addressBook.put(messenger.getProcess().getIdentifier(), messenger);
                    return messenger;
                }
            } else {
                return messenger;
            }
        }
    }


    /**
     * Default constructor for IdentifiableProcess.
     *
     * @param  type  Type name of the process
     */
    public IdentifiableProcess(String type) {
        // Each process gets its own new messenger.
        this(type, new RegisteredMessenger());
    }


    /**
     * Constructor for IdentifiableProcess.
     *
     * @param  type       Type name of the process
     * @param  messenger  Messenger to bind to the process
     */
    public IdentifiableProcess(String type, RegisteredMessenger messenger) {
        super(type);
        this.addressBook = new AddressBook();
        this.messenger = messenger;
        // The back-reference lets the directory key this messenger by this process's identifier.
        this.messenger.setProcess(this);
        this.messageHandler = new AbstractRunnable() {
            protected void run() {
                try {
                    BlockingQueue<Message> queue = IdentifiableProcess.this.messenger.getMessageQueue();
                    // A stop request is checked only between messages. take() blocks until a
                    // message arrives, and an interruption just leads to another check of the
                    // flag.
                    while (IdentifiableProcess.this.messageHandler.stopRequested() == false) {
                        try {
                            IdentifiableProcess.this.receiveMessage(queue.take());
                        } catch (InterruptedException exc) {
                        }
                    }
                    // Messages still queued after the stop request are delivered before the
                    // handler ends.
                    while (queue.isEmpty() == false) {
                        try {
                            IdentifiableProcess.this.receiveMessage(queue.take());
                        } catch (InterruptedException exc) {
                        }
                    }
                } catch (Exception exc) {
                    // Any other exception from receiveMessage ends the handler. It is logged here
                    // and not rethrown.
                    ALSystem.logs.log(new ErrorLog("Directory", "A Message Handler has been stopped abnormally.", exc));
                }
            }
        };
    }


    /**
     * Returns the identifier assigned to this process.
     *
     * @return  Identifier assigned to this process
     */
    @ALProperty
    public ALUUID getIdentifier() {
        // The identifier is created on first read. setIdentifier only affects the directory key if
        // it is called before registration.
        if (this.identifier == null) {
            this.identifier = new ALUUID();
        }
        return this.identifier;
    }


    /**
     * Assigns the identifier of this process.
     *
     * @param  identifier  The identifier to assign to the process
     */
    @ALProperty
    public void setIdentifier(ALUUID identifier) {
        this.identifier = identifier;
    }


    /**
     * Returns the address book of the process.
     *
     * @return  Address book of the process
     */
    protected AddressBook getAddressBook() {
        return this.addressBook;
    }


    /**
     * Returns the messenger bounded to the process.
     *
     * @return  Messenger bounded to the process
     */
    public RegisteredMessenger getMessenger() {
        return this.messenger;
    }


    /**
     * Notifies that the process will now start. If no directory service has been found,
     * the process will not be registered in the directory.
     */
    public void starting() {
        super.starting();
        // The handler is running before the messenger is subscribed, so messages sent once it can
        // be resolved are consumed.
        this.messageHandler.start();

        // Only the first directory service found is used.
        Service directoryService = new AscServiceLocator(this).findFirst(DirectoryService.class);
        if (directoryService == null) {
            // Process not registered in directory.
            this.directoryServiceFound = false;
        } else {
            // Process registered in directory.
            this.getReferencedServices().referenceService("DirectoryService", directoryService);
            ((DirectoryService)directoryService).subscribe(this.messenger);
            // Recorded so that stopped() unsubscribes and dereferences only where a directory was
            // found; the unsubscribe of a refused messenger leaves the directory as it is.
            this.directoryServiceFound = true;
        }
    }


    /**
     * Notifies that the process has been stopped. If the process has been registered
     * into the directory, it will be cleared.
     */
    public void stopped() {
        this.messageHandler.stop();
        if (this.directoryServiceFound == true) {
            ((DirectoryService)this.getReferencedServices().getService("DirectoryService")).unsubscribe(this.messenger);
            this.getReferencedServices().dereferenceService("DirectoryService");
        }
        // Dropping cached messengers means a restart resolves them afresh through the directory.
        this.addressBook.clear();
        super.stopped();
    }


    /**
     * Receives a message and can process it.
     *
     * @param  message  Message received
     */
    protected void receiveMessage(Message message) {
    }
}
