/*
 * Callback receiving refresh notifications and events given by id and ut.
 */
package app.remote.api;

public interface StatusCallback {
    void onRefresh();
    void onEvent(String eventId, String ut);
}
