package org.valvoVo.components.entities;

import java.util.Observable;
import java.util.Observer;

import org.valvoVo.kernel.ALProcess;
import org.valvoVo.kernel.ALProperty;
import org.valvoVo.kernel.Group;
import org.valvoVo.kernel.ProcessList;
import org.valvoVo.kernel.Service;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

/**
 * Service keeping a colony entity synchronized with the processes list of its group.
 */
public abstract class ColonyService extends Service {

    /**
     * Entity of the colony.
     */
    private ColonyEntity colony;

    /**
     * Requested size of the colony.
     */
    private int colonySize;

    /**
     * Rate of checking for %age update of the colony.
     */
    private int checkingRefreshRate = 1000;

    /**
     * Reference to the processes list of the group.
     */
    private ProcessList processes;

    /**
     * Observer of the processes.
     */
    private Observer processesObserver;

    /**
     * Observer of the colony.
     */
    private Observer colonyObserver;

    /**
     * True while synchronizing the colonies and the processes list.
     */
    private boolean synchronizing;

    /**
     * True if a check of the colony size must be done.
     */
    private boolean checkSize;


    public ColonyService() {
        super("Colony");
        this.colony = new ColonyEntity();
    }


    /**
     * Returns the colony handled by the service.
     *
     * @return    The colony handled by the service.
     */
    public ColonyEntity getColony() {
        return this.colony;
    }


    /**
     * Returns the rate of checking for %age update of the colony.
     *
     * @return    The rate of checking for %age update of the colony.
     */
    @ALProperty(displayName="Checking Refresh Rate")
    public int getCheckingRefreshRate() {
        return this.checkingRefreshRate;
    }


    /**
     * Sets the rate of checking for %age update of the colony.
     *
     * @param  checkingRefreshRate  The rate of checking for %age update of the colony.
     */
    public void setCheckingRefreshRate(int checkingRefreshRate) {
        this.checkingRefreshRate = checkingRefreshRate;
    }


    /**
     * Returns the requested size of the colony.
     *
     * @return    The requested size of the colony.
     */
    @ALProperty(displayName="Colony Size")
    public int getColonySize() {
        return this.colonySize;
    }


    /**
     * Sets the requested size of the colony.
     *
     * @param  colonySize  The requested size of the colony.
     */
    public void setColonySize(int colonySize) {
        this.colonySize = colonySize;
    }


    /**
     * Method called when service starts.
     */
    protected abstract void initialize();


    /**
     * Method called when the service is started. Synchronize with the processes list of
     * the group and trigger the initialize() method.
     */
    public void start() {
        // Read before super.start() so the setup below runs only when the service was not already
        // running.
        boolean isRunning = this.isRunning();
        super.start();
        // The grandparent component must be a Group. Otherwise no observers are attached,
        // processes stays null and initialize() is not called.
        if ((isRunning == false) && (this.getParentALComponent() != null) && (this.getParentALComponent().getParentALComponent() != null) && (this.getParentALComponent().getParentALComponent() instanceof Group)) {
            this.processes = ((Group)this.getParentALComponent().getParentALComponent()).getProcesses();
            this.processesObserver = new Observer() {
                public void update(Observable sender, Object object) {
                    try {
                        if ((sender instanceof ProcessList) && (processes != null)) {
                            // Any change to the process list enables the size check in run().
                            checkSize = true;
                            synchronizeColony();
                        }
                    } catch (Exception exc) {
                        ALSystem.logs.log(new ErrorLog("Artificial Life", exc));
                    }
                }
            };
            this.processes.addObserver(this.processesObserver);
            this.colonyObserver = new Observer() {
                public void update(Observable sender, Object object) {
                    try {
                        if ((sender instanceof ColonyEntity) && (processes != null)) {
                            synchronizeProcesses();
                        }
                    } catch (Exception exc) {
                        ALSystem.logs.log(new ErrorLog("Artificial Life", exc));
                    }
                }
            };
            this.colony.addObserver(this.colonyObserver);
            // The first synchronization runs before initialize(), so the colony already mirrors
            // the group's living processes.
            this.synchronizeColony();

            this.initialize();
        }
    }


    /**
     * Stops the service, detaches the observers on the processes and clears the list of
     * the colony.
     */
    public void stopped() {
        // Observers are detached before the colony is emptied, so emptying it cannot push removals
        // back into the process list.
        this.colony.deleteObserver(this.colonyObserver);
        if (this.processes != null) {
            this.processes.deleteObserver(this.processesObserver);
        }
        this.processes = null;
        this.colony.removeAllEntities();
        super.stopped();
    }


    /**
     * Periodically checks the size of the colony.
     */
    protected void run() {
        while (this.stopRequested() == false) {
            try {
                // Waits checkingRefreshRate milliseconds between checks; with the default of 1000
                // that is once per second. An interruption ends the loop.
                Thread.sleep(this.checkingRefreshRate);
            } catch (InterruptedException exc) {
                return;
            }
            // A colony size of zero or less disables resizing.
            if ((this.checkSize == true) && (this.colonySize > 0) && (this.processes != null)) {
                this.checkAndResizeColony(this.processes);
            }
        }
    }


    /**
     * Check if the real colony size is correct and if not, resize it.
     *
     * @param  processes  Processes to check
     */
    protected void checkAndResizeColony(ProcessList processes) {
        // Trims from the front of the list. For example, 12 processes with a size of 10 remove the
        // first two.
        while (processes.size() > this.getColonySize()) {
            processes.remove(0);
        }
    }


    /**
     * Synchronize the processes list with the colony entity.
     */
    private void synchronizeColony() {
        // The flag stops the two observers from feeding changes back into each other. Changes made
        // here reach the colony observer, which then returns at once.
        if (this.synchronizing == true) {
            return;
        }
        this.synchronizing = true;
        try {
            for (int i = 0; i < this.colony.getEntitySize(); i++) {
                Entity entity = this.colony.getEntity(i);
                if (this.processes.contains(entity) == false) {
                    // Decrementing makes the next pass re-read slot i, which now holds the
                    // following entity.
                    this.colony.removeEntity(i);
                    i--;
                }
            }
            for (int i = 0; i < this.processes.size(); i++) {
                ALProcess p = this.processes.get(i);
                boolean found = false;
                for (int y = 0; y < this.colony.getEntitySize(); y++) {
                    // Matching is by identity, not equals.
                    if (p == this.colony.getEntity(y)) {
                        found = true;
                        break;
                    }
                }
                if ((found == false) && (p instanceof LivingEntity)) {
                    this.colony.addEntity((LivingEntity)p);
                }
            }
        } finally {
            // Reset in finally so that a failed synchronization does not block later ones.
            this.synchronizing = false;
        }
    }


    /**
     * Synchronize the colony entity with the processes list.
     */
    private void synchronizeProcesses() {
        if (this.synchronizing == true) {
            return;
        }
        this.synchronizing = true;
        try {
            for (int i = 0; i < this.processes.size(); i++) {
                ALProcess process = this.processes.get(i);
                if (this.colony.contains(process) == false) {
                    // Decrementing makes the next pass re-read slot i after the shift.
                    this.processes.remove(i);
                    i--;
                }
            }
            for (int y = 0; y < this.colony.getEntitySize(); y++) {
                Entity entity = this.colony.getEntity(y);
                boolean found = false;
                for (int i = 0; i < this.processes.size(); i++) {
                    if (entity == this.processes.get(i)) {
                        found = true;
                        break;
                    }
                }
                // Only living entities are copied into the process list.
                if ((found == false) && (entity instanceof LivingEntity)) {
                    this.processes.add((LivingEntity)entity);
                }
            }
        } finally {
            this.synchronizing = false;
        }
    }
}
