/*
 * Declares three focus requests: a general one, one for the left key, and one for the tab.
 */
package ktv.fragment.callback;

public interface KeyLeftFocusable {
    boolean requestFocus();
    boolean requestKeyLeft();
    boolean requestTabFocus();
}
