package unnamed;

/**
 * Handler for events on a Surface, with an active flag callers can query.
 */
public interface EventHandler {

  /**
   * Shows whether event handler is active.
   *
   * @return true if handler is active
   */
  boolean isActive();

  /**
   * Handles an event on the given surface.
   *
   * @param sf surface of the event
   */
  void handleEvent(Surface sf);
}
