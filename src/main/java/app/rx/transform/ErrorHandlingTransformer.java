package app.rx.transform;

import callback2.Supplier;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import retry.ObservableRetryWithDelay;
import retry.RetryConfig;

/**
 * The app's common error handling for a request stream, applied with compose():
 * <ol>
 * <li>every item goes through onNextInterceptor, which passes it on or turns it into an error
 * (for example a response whose business code says "token expired");</li>
 * <li>every error goes through onErrorResume, which may map it to another error (for example a
 * timeout to a network error);</li>
 * <li>retryConfigProvider then picks a RetryConfig for that error: how often, after which delay
 * and on which condition (for example after a successful login) the request is subscribed
 * again;</li>
 * <li>an error that is not retried is handed to doOnError before it reaches the subscriber.</li>
 * </ol>
 * With schedulers given, the error mapping and retry decision run on the first one (so a retry
 * condition may show a dialog there) and the results are delivered on the second one.
 */
public class ErrorHandlingTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {

    private final Supplier<Scheduler> retryScheduler;
    private final Supplier<Scheduler> resultScheduler;
    private final Function<T, Observable<T>> onNextInterceptor;
    private final Function<Throwable, Observable<T>> onErrorResume;
    private final Function<Throwable, RetryConfig> retryConfigProvider;
    private final Consumer<Throwable> doOnError;

    public ErrorHandlingTransformer(Function<T, Observable<T>> onNextInterceptor,
            Function<Throwable, Observable<T>> onErrorResume,
            Function<Throwable, RetryConfig> retryConfigProvider,
            Consumer<Throwable> doOnError) {
        this(null, null, onNextInterceptor, onErrorResume, retryConfigProvider, doOnError);
    }

    public ErrorHandlingTransformer(Supplier<Scheduler> retryScheduler,
            Supplier<Scheduler> resultScheduler,
            Function<T, Observable<T>> onNextInterceptor,
            Function<Throwable, Observable<T>> onErrorResume,
            Function<Throwable, RetryConfig> retryConfigProvider,
            Consumer<Throwable> doOnError) {
        this.retryScheduler = retryScheduler;
        this.resultScheduler = resultScheduler;
        this.onNextInterceptor = onNextInterceptor;
        this.onErrorResume = onErrorResume;
        this.retryConfigProvider = retryConfigProvider;
        this.doOnError = doOnError;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> stream = upstream.flatMap(new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T item) throws Exception {
                return onNextInterceptor.apply(item);
            }
        });
        if (retryScheduler != null) {
            stream = stream.observeOn(retryScheduler.call());
        }
        stream = stream.onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable throwable) throws Exception {
                        return onErrorResume.apply(throwable);
                    }
                })
                .retryWhen(new ObservableRetryWithDelay(retryConfigProvider))
                .doOnError(doOnError);
        if (resultScheduler != null) {
            stream = stream.observeOn(resultScheduler.call());
        }
        return stream;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return Observable.wrap(apply(upstream.toObservable())).singleOrError();
    }
}
