package org.valvoVo.system;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Type that serves as a register for loggers and provides methods for
 * asynchronously logging events. Calling log produces log synchronously but
 * forwards it to all registered loggers asynchronously. The event queue is a
 * bounded buffer.
 * 
 */
public class Logs {

    /**
     * Default capacity, used only when no LOG_QUEUE_SIZE setting exists. It bounds how many logs
     * can wait before log() blocks its caller.
     */
    private static final int LOG_QUEUE_SIZE = 100;
    private static final boolean LOG_DEBUG = true;

    private ArrayList<Logger> loggers;

    private BlockingQueue<Log> queue;

    /**
     * Creates a new logging system. This should be called by the system only!
     */
    Logs() {
        loggers = new ArrayList<Logger>();

        // This makes sure a LOG_DEBUG setting exists before log() reads it. A stored value is
        // never overwritten.
        Setting s = ALSystem.settings.get("LOG_DEBUG");
        if (s == null) {
            ALSystem.settings.setDefault("LOG_DEBUG", LOG_DEBUG);
        }

        int queueSize;
        s = ALSystem.settings.get("LOG_QUEUE_SIZE");
        if (s == null) {
            ALSystem.settings.setDefault("LOG_QUEUE_SIZE", LOG_QUEUE_SIZE);
            queueSize = LOG_QUEUE_SIZE;
        } else {
            // The stored value must be an Integer. ArrayBlockingQueue rejects a capacity below 1
            // with IllegalArgumentException.
            queueSize = (Integer) s.getValue();
        }
        queue = new ArrayBlockingQueue<Log>(queueSize);
    }
    
    /**
     * Worker that drains the queue. Its running state decides whether log() accepts anything.
     */
    private AbstractRunnable runnable = new AbstractRunnable() {
        @Override
        protected void run() {
            Logs.this.run();
        }
    };
    
    /**
     * Opens the logging system for use. New logs will be received after calling
     * this method.
     */
    void start() {
        runnable.start();
    }

    /**
     * Stops the logging system. New logs will not be recieved after calling
     * this method. Logs already in the system will be forwarded to the loggers
     * already registered with the system.
     */
    void stop() {
        runnable.stop();
    }

    /**
     * Registers the logger if it has not already been registered.
     * 
     * @param logger The logger to be registered
     */
    public synchronized void register(Logger logger) {
        if (logger != null && !loggers.contains(logger)) {
            loggers.add(logger);
        }
    }

    /**
     * Unregisters a logger.
     * 
     * @param logger The logger to be unregistered
     */
    public synchronized void unregister(Logger logger) {
        if (logger != null && loggers.contains(logger)) {
            loggers.remove(logger);
        }
    }

    /**
     * A convience method that creates the debug log and calls log.
     * 
     * @param source The source of the debug information
     * @param message The debug information message
     */
    public void logDebug(String source, String message) {
        log(new DebugLog(source, message));
    }

    /**
     * Logs the log to all registered loggers asynchronously. Failures are
     * printed rather than thrown.
     * 
     * @param log The information to be logged
     */
    public void log(Log log) {
        try {
            // Logs offered before start() or after stop() are not queued. The exception is printed
            // by the catch below.
            if(runnable.isRunning()) {
                // Debug logs are dropped here when LOG_DEBUG is false, so they never take queue
                // space.
                if ((log instanceof DebugLog)
                                && !((Boolean) ALSystem.settings.get("LOG_DEBUG")
                                                .getValue())) {
                    return;
                }

                try {
                    // put blocks while the queue is full. An interrupt gets one retry, and a
                    // second interrupt becomes a SystemException that is printed.
                    queue.put(log);
                } catch (InterruptedException e) {
                    try {
                        queue.put(log);
                    } catch (InterruptedException e1) {
                        throw new SystemException(e1);
                    }
                }
            } else {
                throw new SystemException("Logging system stopped.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void run() {
        try {
            // The stop request is checked only between takes. Logs still queued after it are
            // drained, so accepted logs still reach the loggers.
            while (!runnable.stopRequested()) {
                takeLog();
            }
            while (!queue.isEmpty()) {
                takeLog();
            }
        } catch (Exception e) {
            System.out
                    .println("The logging system has been stopped abnormally.");
        }
    }

    private void takeLog() {
        Log log;
        try {
            log = queue.take();
        } catch (InterruptedException e) {
            return;
        }

        // Loggers run on the worker thread, in registration order, over a copy, so a logger
        // registered or unregistered meanwhile does not shift the loop.
        ArrayList<Logger> loggers;
        synchronized (this) {
            loggers = new ArrayList<Logger>(this.loggers);
        }
        for (int i = 0; i < loggers.size(); i++) {
            loggers.get(i).log(log);
        }
    }
}
