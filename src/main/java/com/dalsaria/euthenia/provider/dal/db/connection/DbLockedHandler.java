/*
 * Runs a supplied callable and, whenever it throws an Exception, calls it again up to a retry
 * limit, logging each retry and any success that follows a retry.
 */
package com.dalsaria.euthenia.provider.dal.db.connection;

import com.dalsaria.euthenia.util.log.ELog;
import com.dalsaria.euthenia.util.usage.Func0RE;

public class DbLockedHandler<T> {

    public static final String TAG = "DbLockedHandler";

    public Func0RE<T> func0R;

    public int retryTotalCount = 3;
    /**
     * Retries used so far. It is never reset, so it counts across every execute call made on one
     * instance.
     */
    public int currentCount;

    public DbLockedHandler(Func0RE<T> func0R, int retryTotalCount) {
        this.func0R = func0R;
        this.retryTotalCount = retryTotalCount;
    }

    public DbLockedHandler(Func0RE<T> func0R) {
        this.func0R = func0R;
    }

    public T execute() throws Throwable {
        try {
            T result = func0R.call();
            if (currentCount > 0) {
                ELog.i(TAG, "Retry Succeed, currentCount: " + currentCount + ", retryTotalCount: " + retryTotalCount);
            }
            return result;
        } catch (Exception e) {
            // With the default limit of 3 the callable runs at most four times, and then the last
            // Exception is rethrown; throwables that are not Exceptions are never retried.
            if (currentCount < retryTotalCount) {
                ELog.w(TAG, "retry count: " + (++currentCount) + ", exception: " + e);
                return execute();
            }
            throw e;
        }
    }


}
