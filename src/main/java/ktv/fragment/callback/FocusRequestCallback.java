/*
 * Declares focus hooks: take focus, handle an up request, and report a source string and a
 * function type.
 */
package ktv.fragment.callback;

public interface FocusRequestCallback {
    void onRequestFocus();

    String from();

    int funType();

    boolean onRequestUp();

}
