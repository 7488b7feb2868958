/*
 * Declares the same four focus methods as FocusRequestCallback, but as a separate interface type.
 */
package ktv.fragment.callback;

public interface FocusRequestHandler {
    boolean onRequestUp();

    void onRequestFocus();

    String from();

    int funType();
}
