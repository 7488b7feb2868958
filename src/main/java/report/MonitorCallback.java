/*
 * Callback for a per-item result and a final success-or-failure outcome with a message.
 */
package report;

/**
 * <p>监控回调</p>
 */
public interface MonitorCallback<T> {
    void onResult(T result) throws Throwable;
    void onFinished(boolean isSucceed, String errorMsg, T result) throws Throwable;
}
