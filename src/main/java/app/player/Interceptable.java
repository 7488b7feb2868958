/*
 * A single query for whether the implementer currently intercepts; PlayerStatus extends it.
 */
package app.player;

public interface Interceptable {
    boolean isIntercept();
}
