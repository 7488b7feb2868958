/*
 * Declares one method that returns an integer position.
 */
package ktv.fragment.callback;

public interface PositionProvider {
    int getPosition();
}
