package org.valvoVo.components.directory;

import java.util.HashMap;
import java.util.Iterator;

import org.valvoVo.system.StateObserver;
import org.valvoVo.util.ALUUID;

/**
 * Directory of registered messengers, indexed by the identifier of their process.
 */
public class Directory {

    /**
     * Map containing the entries of the directory.
     */
    private HashMap<ALUUID, DirectoryEntry> directory;


    /**
     * Directory Entry
     */
    private class DirectoryEntry {

        /**
         * Cleaner assigned to the entry
         */
        private DirectoryEntryCleaner cleaner;

        /**
         * Messenger assigned to the entry
         */
        private RegisteredMessenger messenger;


        /**
         * Constructor for DirectoryEntry.
         *
         * @param  messenger  Messenger to assign
         * @param  owner      Directory owning this entry
         */
        public DirectoryEntry(RegisteredMessenger messenger, Directory owner) {
            this.messenger = messenger;
            // The cleaner keeps a reference to the owning directory so that a stopped process can
            // remove its own entry.
            this.cleaner = new DirectoryEntryCleaner(messenger, owner);
        }


        /**
         * Returns the messenger assigned to the entry.
         *
         * @return  Messenger assigned to the entry
         */
        public RegisteredMessenger getMessenger() {
            return this.messenger;
        }


        /**
         * Returns the cleaner assigned to the entry.
         *
         * @return  Cleaner assigned to the entry
         */
        public DirectoryEntryCleaner getCleaner() {
            return this.cleaner;
        }
    }


    /**
     * State observer for removing directory entries.
     */
    private class DirectoryEntryCleaner implements StateObserver {

        /**
         * Messenger referenced by the entry.
         */
        private RegisteredMessenger messenger;

        /**
         * Directory containing the entry.
         */
        private Directory directory;


        /**
         * Constructor for DirectoryEntryCleaner.
         *
         * @param  messenger  Messenger referenced by the entry
         * @param  owner      Directory owning the entry
         */
        public DirectoryEntryCleaner(RegisteredMessenger messenger, Directory owner) {
            this.messenger = messenger;
            this.directory = owner;
        }


        /**
         * Notifies that the process bounded to the message handler waiting to be
         * registered is starting.
         */
        public void notifyStarting() {}


        /**
         * Notifies that the process bounded to the message handler waiting to be
         * registered has started.
         */
        public void notifyStarted() {}


        /**
         * Notifies that the process bounded to the message handler registered is
         * stopping.
         */
        public void notifyStopping() {}


        /**
         * Notifies that the process bounded to the message handler registered has
         * stopped. The directory entry will now be removed.
         */
        public void notifyStopped() {
            // Removing the entry also detaches this cleaner from the process, so an entry lives
            // only until its process reports it has stopped.
            this.directory.unregister(this.messenger);
        }
    }


    /**
     * Default constructor for Directory.
     */
    public Directory() {
        this.directory = new HashMap<ALUUID, DirectoryEntry>();
    }

    /**
     * Resolves a messenger associated to a process identifier and returns it.
     * Returns null if the messenger is not in the directory.
     *
     * @param   identifier  The identifier of the process used to resolve the messenger
     * @return              The resolved messenger or null
     */
    public RegisteredMessenger resolve(ALUUID identifier) {
        // An unknown identifier gives null rather than an exception, so callers must check the
        // result.
        if (this.directory.containsKey(identifier)) {
            return this.directory.get(identifier).getMessenger();
        } else {
            return null;
        }
    }


    /**
     * Registers a messenger.
     *
     * @param   messenger  The messenger to register
     * @return             true if successfully registered, false otherwise
     */
    public boolean register(RegisteredMessenger messenger) {
        // The messenger must already be bound to a process. The entry is keyed by that process's
        // identifier, not by the messenger.
        IdentifiableProcess process = messenger.getProcess();
        // A second messenger for the same process identifier is refused and the existing entry is
        // kept.
        if (this.directory.containsKey(process.getIdentifier()) == false) {
            DirectoryEntry entry = new DirectoryEntry(messenger, this);
            this.directory.put(process.getIdentifier(), entry);
            // The observer is attached only after the entry is in the map, so a stop notification
            // always finds the entry it removes.
            process.addStateObserver(entry.getCleaner());
            return true;
        } else {
            return false;
        }
    }


    /**
     * Unregisters a messenger.
     *
     * @param   messenger  The messenger handled by the message handler to unregister
     * @return             true if successfully unregistered, false otherwise
     */
    public boolean unregister(RegisteredMessenger messenger) {
        IdentifiableProcess process = messenger.getProcess();
        // Only the entry of this very messenger is removed: a refused messenger of another process
        // with the same identifier leaves the registered one in place.
        if (this.directory.containsKey(process.getIdentifier()) == true && this.directory.get(process.getIdentifier()).getMessenger() == messenger) {
            // The cleaner stored in the entry is detached, because that instance is the one
            // attached to the process.
            process.deleteStateObserver(this.directory.get(process.getIdentifier()).getCleaner());
            this.directory.remove(process.getIdentifier());
            return true;
        } else {
            return false;
        }
    }


    /**
     * Empties the entire directory and removes all associated observers on the bounded
     * process.
     */
    public void clear() {
        // Observers are detached first so stopped processes no longer call back into this
        // directory. The map is emptied once after the loop instead of during iteration.
        Iterator<DirectoryEntry> i = this.directory.values().iterator();
        while (i.hasNext()) {
            DirectoryEntry entry = i.next();
            entry.getMessenger().getProcess().deleteStateObserver(entry.getCleaner());
        }
        this.directory.clear();
    }
}
