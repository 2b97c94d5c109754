/*
 * Adapts the messenger layer to events: a private Messenger unwraps each incoming message and
 * passes its Event content to the subclass's receiveEvent.
 */
package org.valvoVo.events;

import org.valvoVo.messenger.Message;
import org.valvoVo.messenger.MessageAck;
import org.valvoVo.messenger.Messenger;
import org.valvoVo.messenger.MessengerException;

/**
 * <p>Title: EventListener</p>
 * <p>Description: An abstract listener receiving events through an internal Messenger.</p>
 */
public abstract class EventListener {
  private Messenger messenger = new Messenger() {
    public void receive(Message msg){
      // Non-Event content raises MessengerException instead of being dropped; acknowledgements are
      // ignored.
      if(msg.getContent() instanceof Event)
    	  receiveEvent((Event)msg.getContent());
      else
        throw new MessengerException("The content of the message is not an Event object.");
    };
    public void receive(MessageAck ack){};
  };

  Messenger getMessenger() {
    return messenger;
  }

  public abstract void receiveEvent(Event event);
}
