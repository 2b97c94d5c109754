/*
 * Fires one event through an EventDispatcher to a direct listener and a QueuedEventListener. Each
 * listener records the event and its current thread in a blocking queue, and the test expects both
 * to get the same event but on different threads.
 */
package org.valvoVo.events;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.valvoVo.TestFolders;

public class EventDispatcherTest {

  @Test
  public void eventReachesEachListenerAndQueuedOneOnItsOwnThread() throws Exception {
    TestFolders.clean();
    // Blocking queues because the listeners write from other threads while the test thread waits.
    final BlockingQueue<Object[]> seen = new LinkedBlockingQueue<Object[]>();
    EventListener direct = new EventListener() {
      public void receiveEvent(Event event) {
        seen.add(new Object[] { event, Thread.currentThread() });
      }
    };
    final BlockingQueue<Object[]> taken = new LinkedBlockingQueue<Object[]>();
    QueuedEventListener queued = new QueuedEventListener() {
      public void takeEvent(Event event) {
        taken.add(new Object[] { event, Thread.currentThread() });
      }
    };
    EventDispatcher dispatcher = new EventDispatcher();
    dispatcher.addListener(direct);
    dispatcher.addListener(queued);
    // Both are started before firing, since the queued listener takes events on its own thread.
    dispatcher.start();
    queued.start();
    try {
      Event event = new Event() {};
      event.setSource(this);
      dispatcher.fireEvent(event);
      // Waits up to 5 seconds; a timeout gives null and the asserts below then fail.
      Object[] d = seen.poll(5, TimeUnit.SECONDS);
      Object[] q = taken.poll(5, TimeUnit.SECONDS);
      assertSame(event, d[0]);
      assertSame(event, q[0]);
      assertNotSame(d[1], q[1]);
    } finally {
      // Stopped in finally so no thread outlives a failing test.
      queued.stop();
      dispatcher.stop();
    }
  }
}
