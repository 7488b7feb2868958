package retry;

import io.reactivex.annotations.NonNull;

import callback2.Supplier;

import io.reactivex.Single;

/**
 * Used for {@link ObservableRetryWithDelay} to configure retry behavior, eg: retry count,
 * delay and after delay, to judge whether to do retry.<br/>
 * default retry times:1,<br/>
 * default delay: 1s,<br/>
 * default condition:always false
 */
public class RetryConfig {
    /**
     * Retries allowed per instance of the retry function. It is compared against a counter that
     * starts at 1 on the first error.
     */
    public int retryCount;
    /**
     * Milliseconds. The retry classes pass it with TimeUnit.MILLISECONDS.
     */
    public int delayMs;
    public Supplier<Single<Boolean>> retryCondition;
    /**
     * Defaults: one retry after 1000 ms, which is 1 s.
     */
    public static int DEFAULT_RETRY_COUNT = 1;
    public static int DEFAULT_DELAY_MS = 1000;
    /**
     * The default condition answers false. A config built without a condition never retries,
     * whatever its count and delay.
     */
    public static Supplier<Single<Boolean>> DEFAULT_RETRY_CONDITION = new Supplier<Single<Boolean>>() {
        @Override
        public Single<Boolean> call() {
            return Single.just(false);
        }
    };

    public RetryConfig() {
        this(DEFAULT_RETRY_COUNT, DEFAULT_DELAY_MS, DEFAULT_RETRY_CONDITION);
    }

    /**
     * construct with retry times provided.the other parameter use default set.
     *
     * @param retryCount retry times
     */
    public RetryConfig(int retryCount) {
        this(retryCount, DEFAULT_DELAY_MS, DEFAULT_RETRY_CONDITION);
    }

    /**
     * construct with retry times,delay time provided.another parameter use default set.
     *
     * @param retryCount retry times
     * @param delayMs    delay time
     */
    public RetryConfig(int retryCount, int delayMs) {
        this(retryCount, delayMs, DEFAULT_RETRY_CONDITION);
    }

    public RetryConfig(Supplier<Single<Boolean>> condition) {
        this(DEFAULT_RETRY_COUNT, DEFAULT_DELAY_MS, condition);
    }

    /**
     * could be use for custom.
     */
    public RetryConfig(int retryCount, int delayMs, @NonNull Supplier<Single<Boolean>> condition) {
        // Only the condition is checked. Count and delay are stored as given, with no range check.
        if (condition == null) {
            throw new NullPointerException("the parameter retryCondition can't be null.");
        }
        this.retryCount = retryCount;
        this.delayMs = delayMs;
        this.retryCondition = condition;
    }

    public int getDelay() {
        return delayMs;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Supplier<Single<Boolean>> getRetryCondition() {
        return retryCondition;
    }
}
