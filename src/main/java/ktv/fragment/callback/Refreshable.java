package ktv.fragment.callback;

/**
 * Declares one method that refreshes data, with no arguments and no result.
 */
public interface Refreshable {
    void refreshData();
}
