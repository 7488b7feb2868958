package observer;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;

/**
 * Observer2 for a Maybe or a Single source. The value arrives through onSuccess and runs down the
 * same value hooks as Observer2.onNext; an error may also be taken as a plain Throwable through
 * onErrorCompat(Throwable).
 */
public abstract class ResponseMaybeObserver<T> extends Observer2<T> implements MaybeObserver<T>, SingleObserver<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onSuccess(T t) {
        onNextCompat(t);
    }

    /**
     * Keeps onSuccess out of the value chain: here it is where the chain starts.
     */
    @Override
    public void onNextValue(T t) {
        handleNext(t);
    }

    @Override
    public void onError(Throwable e) {
        onErrorCompat(e);
    }

    public void onErrorCompat(Throwable e) {
        super.onError(e);
    }
}
