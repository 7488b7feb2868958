package overlay;

/**
 * Marks an overlay drawn over a list item view holder.
 */
public interface ItemOverlay {
}
