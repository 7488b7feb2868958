package retry;

import gj.o_2;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import zi.e0_2;
import zi.z_2;

/**
 * Same retry rule as FlowableRetryWithDelay. Each throwable gets its own RetryConfig, and the
 * throwable is re-emitted when retrying stops.
 */
public class ObservableRetryWithDelay implements o_2<z_2<Throwable>, e0_2<?>> {
    public o_2<Throwable, RetryConfig> delayProvider;
    public int retryCount;

    public ObservableRetryWithDelay(@NonNull o_2<Throwable, RetryConfig> provider) {
        if (provider == null) {
            throw new NullPointerException("The parameter provider can't be null!");
        }
        this.delayProvider = provider;
    }

    @Override
    public e0_2<?> apply(z_2<Throwable> observable) throws Exception {
        return observable.flatMap(new o_2<Throwable, e0_2<?>>() {
            @Override
            public e0_2<?> apply(Throwable throwable) throws Exception {
                // Looked up again for every error, so each throwable can have its own limit, delay
                // and condition.
                RetryConfig config = delayProvider.apply(throwable);
                final long delay = config.getDelay();
                // The increment comes before the compare, so the first error makes the count 1. A
                // configured count of 0 or less never retries.
                retryCount++;
                if (retryCount <= config.getRetryCount()) {
                    return config.getRetryCondition().call()
                            .d0(new o_2<Boolean, e0_2<?>>() {
                                @Override
                                public e0_2<?> apply(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        // The delay is in milliseconds and comes from
                                        // RetryConfig.getDelay, widened from int.
                                        return z_2.timer(delay, TimeUnit.MILLISECONDS);
                                    }
                                    return z_2.error(throwable);
                                }
                            });
                }
                return z_2.error(throwable);
            }
        });
    }

}
