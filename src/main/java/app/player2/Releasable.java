/*
 * Single-method contract for objects that free resources through release.
 */
package app.player2;

public interface Releasable {
    void release();
}
