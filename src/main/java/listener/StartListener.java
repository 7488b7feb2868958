package listener;

/**
 * Listener for both ends of a view animation: told when it starts and when it ends.
 */
public interface StartListener extends config.StartListener, config.EndListener {
}
