/*
 * Broadcasts events to registered listeners through one MessageHandler. addListener subscribes
 * each listener's internal Messenger, and fireEvent wraps an Event in a BroadcastMessage and sends
 * it. start, stop and isRunning delegate to the handler.
 */
package org.valvoVo.events;

import org.valvoVo.messenger.BroadcastMessage;
import org.valvoVo.messenger.Message;
import org.valvoVo.messenger.MessageAck;
import org.valvoVo.messenger.MessageHandler;
import org.valvoVo.messenger.Messenger;

/**
 * <p>Title: Event Dispatching System</p>
 * <p>Description: Simple event management system </p>
 */

public class EventDispatcher {
  /**
   * Serves as the sender of every outgoing broadcast and ignores anything delivered back to it.
   */
  private Messenger messenger = new Messenger() {
    public void receive(Message msg){};
    public void receive(MessageAck ack){};
  };
  private MessageHandler messageHandler = new MessageHandler();

  public boolean isRunning() {
    return messageHandler.isRunning();
  }

  public void start() {
    messageHandler.start();
  }

  public void stop() {
    messageHandler.stop();
  }

  public void addListener(EventListener listener) {
    messageHandler.subscribe(listener.getMessenger());
  }

  public void removeListener(EventListener listener) {
    messageHandler.unsubscribe(listener.getMessenger());
  }

  public void fireEvent(Event event) {
    BroadcastMessage message = new BroadcastMessage();
    message.setFrom(messenger);
    message.setContent(event);
    messageHandler.send(message);
  }
}
