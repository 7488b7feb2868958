/*
 * Declares two focus requests: one for the page and one for its tab.
 */
package ktv.fragment.callback;

public interface TabFocusable {
    boolean requestFocus();

    boolean requestTabFocus();
}
