package keyevent;

/**
 * Called when a D-pad key would move focus out of a list or page at one of its four edges.
 * Each method returns true when it has consumed the key; the defaults consume nothing.
 */
public interface DirectionalEdgeKeyListener {

    default boolean onEdgeKeyEventByUp() {
        return false;
    }

    default boolean onEdgeKeyEventByDown() {
        return false;
    }

    default boolean onEdgeKeyEventByLeft() {
        return false;
    }

    default boolean onEdgeKeyEventByRight() {
        return false;
    }
}
