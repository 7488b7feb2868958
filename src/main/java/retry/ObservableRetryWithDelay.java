package retry;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

/**
 * Observable counterpart of the Flowable retry handler. Each error is mapped through the provider
 * to a RetryConfig. While the running count stays within that config's retry count, the config's
 * Single<Boolean> condition decides the outcome: true emits a timer tick after the delay, which
 * resubscribes the source, and false passes the original error on. Once the limit is exceeded, the
 * error is passed on without evaluating the condition.
 */
public class ObservableRetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    public Function<Throwable, RetryConfig> delayProvider;
    /**
     * Shared by every error this instance sees; nothing here resets it.
     */
    public int retryCount;

    public ObservableRetryWithDelay(@NonNull Function<Throwable, RetryConfig> provider) {
        if (provider == null) {
            throw new NullPointerException("The parameter provider can't be null!");
        }
        this.delayProvider = provider;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                RetryConfig config = delayProvider.apply(throwable);
                final long delay = config.getDelay();
                // Example: with a retry count of 2, errors one and two retry if the condition
                // allows, and error three (count 3 > 2) ends the sequence.
                retryCount++;
                if (retryCount <= config.getRetryCount()) {
                    return config.getRetryCondition().call()
                            .flatMapObservable(new Function<Boolean, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        return Observable.timer(delay, TimeUnit.MILLISECONDS);
                                    }
                                    // Emitting the original throwable lets the subscriber see the
                                    // real failure rather than a generic one.
                                    return Observable.error(throwable);
                                }
                            });
                }
                return Observable.error(throwable);
            }
        });
    }

}
