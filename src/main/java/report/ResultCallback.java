/*
 * Callback that receives a single result and may throw any Throwable.
 */
package report;

/**
 * <p>结果回调</p>
 */
public interface ResultCallback<T> {
    void onResult(T result) throws Throwable;
}
