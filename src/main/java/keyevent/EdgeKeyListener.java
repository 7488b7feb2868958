package keyevent;

/**
 * The four edge directions plus the Back key; returns true when the key was consumed.
 */
public interface EdgeKeyListener extends DirectionalEdgeKeyListener {

    default boolean onEdgeKeyEventByBack() {
        return false;
    }
}
