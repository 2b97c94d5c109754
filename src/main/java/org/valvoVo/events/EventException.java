package org.valvoVo.events;

/**
 * <p>Title: Artificial Life Framework System</p>
 * <p>Description: Runtime exception in Event objects</p>
 */
public class EventException extends RuntimeException {
  /**
   * Unchecked, so event code can wrap any cause without declaring it.
   */
  public EventException(Throwable throwable) {
    super(throwable);
  }
  public EventException(String message) {
    super(message);
  }
}
