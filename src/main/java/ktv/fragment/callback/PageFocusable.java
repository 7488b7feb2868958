/*
 * Declares a focus request for the page that matches a function type, and a general focus request.
 */
package ktv.fragment.callback;

public interface PageFocusable {
    boolean requestCurrentShowPage(int funType);

    boolean requestFocus();
}
