/*
 * Declares a focus request and a page-reset notification.
 */
package ktv.fragment.callback;

public interface TabPageRequester {
    boolean requestFocus();
    void onPageReset();
}
