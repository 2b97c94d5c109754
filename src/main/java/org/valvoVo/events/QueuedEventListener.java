/*
 * Separates event delivery from handling. receiveEvent puts each event on an unbounded blocking
 * queue, and the worker begun by start() takes events one by one and passes them to the subclass's
 * takeEvent(Event). After a stop is requested, the worker drains what is still queued before
 * exiting.
 */
package org.valvoVo.events;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.AbstractRunnable;
import org.valvoVo.system.ErrorLog;

/**
 * <p>Title: Queued Event Listener</p>
 * <p>Description: An event listener that queues events and processes them in a worker thread.</p>
 */
public abstract class QueuedEventListener extends EventListener {
  private BlockingQueue<Event> eventQueue;
  private AbstractRunnable runnable = new AbstractRunnable() {
    protected void run() {
      QueuedEventListener.this.run();
    }
  };

  public QueuedEventListener() {
    eventQueue = new LinkedBlockingQueue<Event>();
  }

  public void receiveEvent(Event event) {
    try {
      eventQueue.put(event);
    }
    catch(InterruptedException err) {
      // An interrupted put is retried once; if the retry is interrupted as well, the event is lost
      // and the error is logged.
      try {
        eventQueue.put(event);
      }
      catch(InterruptedException err1) {
        ALSystem.logs.log(new ErrorLog("Event Listener",err1));
      }
    }
  }

  public void start() {
    runnable.start();
  }

  public void stop() {
    runnable.stop();
  }

  private void run() {
    try {
      while(!runnable.stopRequested())
        takeEvent();
      // Handles events queued before the stop request so they are not lost.
      while(!eventQueue.isEmpty())
        takeEvent();
    }
    catch(Exception err) {
      ALSystem.logs.log(new ErrorLog("Event Listener","An Event Listener has been stopped abnormally.",err));
    }
  }

  public BlockingQueue<Event> getEventQueue() {
    return eventQueue;
  }

  public abstract void takeEvent(Event event);

  private void takeEvent() {
    Event event;
    try {
      event = eventQueue.take();
    }
    catch(InterruptedException err) { return; }
    takeEvent(event);
  }
}
