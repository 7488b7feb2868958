/*
 * Declares show, hide and release notifications, none taking arguments.
 */
package ktv.fragment.callback;

public interface LifecycleCallback {
    void onShow();

    void onHide();

    void onRelease();
}
