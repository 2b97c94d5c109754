package org.valvoVo.components.directory;

import org.valvoVo.messenger.QueuedMessenger;

/**
 * Queued messenger bound to an identifiable process.
 */
public class RegisteredMessenger extends QueuedMessenger {

    /**
     * Process owning the messenger.
     */
    private IdentifiableProcess process;


    /**
     * Returns the process owning the messenger.
     *
     * @return  Process owning the messenger
     */
    public IdentifiableProcess getProcess() {
        return this.process;
    }


    /**
     * Defines the process owning the messenger.
     *
     * @param  process  Process owning the messenger
     */
    void setProcess(IdentifiableProcess process) {
        // Package-private: only IdentifiableProcess sets it, in its constructor. Until then
        // getProcess returns null.
        this.process = process;
    }
}
