package ui.overlay;

/**
 * Marks a filter attached to a list item view holder for its key events.
 */
public interface KeyEventFilter {
}
