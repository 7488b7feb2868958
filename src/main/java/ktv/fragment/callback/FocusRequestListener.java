/*
 * Declares the same four focus methods as FocusRequestHandler, but as a separate interface type.
 */
package ktv.fragment.callback;

public interface FocusRequestListener {
    boolean onRequestUp();

    void onRequestFocus();

    String from();

    int funType();
}
