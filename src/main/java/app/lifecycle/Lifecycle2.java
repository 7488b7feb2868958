/*
 * Two-method lifecycle contract; the interface itself enforces no order between onStart and
 * destroy.
 */
package app.lifecycle;

public interface Lifecycle2 {
    void destroy();

    void onStart();
}
