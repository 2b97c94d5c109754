/*
 * Separates reporting errors from handling them. raise puts each throwable on an unbounded
 * blocking queue, and a background AbstractRunnable started by start takes them in order and
 * passes each to the subclass's raiseCallBack. When the runnable reports that it is not running,
 * raise logs the throwable through ALSystem.logs instead of queueing it.
 */
package org.valvoVo.tools.common;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.AbstractRunnable;
import org.valvoVo.system.ErrorLog;

public abstract class QueuedExceptionHandler extends ExceptionHandler {

    //
    // PRIVATE ATTRIBUTES
    //
    private BlockingQueue<Throwable> exceptions;
    private AbstractRunnable runnable = new AbstractRunnable() {
        
            @Override
            protected void run() {
                QueuedExceptionHandler.this.run();
            }
        };

    /** Creates a new instance of QueuedExceptionHandler */
    public QueuedExceptionHandler() {
        exceptions = new LinkedBlockingQueue<Throwable>();
    }

    //
    // OVERRIDDEN EXCEPTIONHANDLER METHODS
    //
    public void raise(Throwable t) {

        try {
            if (!runnable.isRunning()) {
                throw new UIException("Exception handler stopped.");
            }
            try {
                exceptions.put(t);
            } catch (InterruptedException ex) {
                // The first InterruptedException clears the thread's interrupt flag, so the retry
                // normally succeeds.
                exceptions.put(t);
            }
        } catch (Exception e) {
            // Logs both the throwable that could not be queued and the reason it could not be.
            ALSystem.logs.log(new ErrorLog("Artificial Life", t));
            ALSystem.logs.log(new ErrorLog("Artificial Life", e));
        }
    }

    //
    // PROTECTED ABSTRACT METHODS
    //
    protected abstract void raiseCallBack(Throwable throwable);

    //
    // PUBLIC METHODS
    //
    public void start() {
        runnable.start();
    }

    public void stop() {
        runnable.stop();
    }
    
    //
    // PRIVATE METHODS
    //
    private void run() {
        try {
            // take blocks until an item arrives, so a stop request is only noticed after the next
            // throwable has been handled.
            while (!runnable.stopRequested()) {
                takeException();
            }
            // Hands on whatever was still queued when the stop was noticed.
            while (!exceptions.isEmpty()) {
                takeException();
            }
        } catch (Exception e) {
            ALSystem.logs.log(new ErrorLog("Artificial Life", "An Exception Handler has been stopped abnormally.", e));
        }
    }

    private void takeException() {
        try {
            // An interrupted take is swallowed and the caller checks its loop condition again.
            this.raiseCallBack(exceptions.take());
        } catch (InterruptedException ex) {
        }
    }
}
