package retry;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

/**
 * Retry handler with the signature Flowable.retryWhen takes. For each upstream error it asks the
 * provider for a RetryConfig. If the attempt count is still within that config's limit, it waits
 * on the config's condition: true delays a retry by the configured milliseconds, and false
 * re-emits the error, which stops retrying. Past the limit, the error is re-emitted at once.
 */
public class FlowableRetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    public Function<Throwable, RetryConfig> delayProvider;
    /**
     * Counts errors over the whole life of this instance and is never reset, so one instance
     * reused across subscriptions keeps a single shared count.
     */
    public int retryCount;

    public FlowableRetryWithDelay(Function<Throwable, RetryConfig> provider) {
        if (provider == null) {
            throw new NullPointerException("The parameter provider can't be null!");
        }
        this.delayProvider = provider;
    }

    @Override
    public Publisher<?> apply(@NonNull Flowable<Throwable> throwableFlowable) throws Exception {

        return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable throwable) throws Exception {
                // The config is fetched fresh for each error, so the limit and the delay may
                // differ per throwable.
                RetryConfig config = delayProvider.apply(throwable);
                final long delay = config.getDelay();
                // The count grows before the check. With a limit of 1, the first error makes it 1
                // and 1 <= 1 retries; the second makes it 2, which exceeds 1, so the error goes
                // downstream.
                retryCount++;
                if (retryCount <= config.getRetryCount()) {
                    return config.getRetryCondition().call()
                            .flatMapPublisher(new Function<Boolean, Publisher<?>>() {
                                @Override
                                public Publisher<?> apply(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        // The timer's single emission after the delay is what
                                        // triggers resubscription upstream.
                                        return Flowable.timer(delay, TimeUnit.MILLISECONDS);
                                    }
                                    return Flowable.error(throwable);
                                }
                            });
                }
                return Flowable.error(throwable);
            }

        });
    }

}
